/*
 * Static helpers that build and show the app's dialogs and pickers: date and number pickers,
 * prompts, choice lists, confirm and cancel boxes, and a bottom-style picker popup backed by
 * LoopView. Most entry points wrap the caller's context with
 * ViewCompat.getLightContextThemeWrapper before building, and several return silently when the
 * context is null. The loop picker does not create a new window per call; it reuses one static
 * PopupWindow, so showLoopSelectDialog, dismissLoopSelectDialog and isShowingLoopSelectDialog all
 * act on that same shared instance. CustomAlertDialogBuilder must be finished with show() rather
 * than create(), because it attaches its own button handlers only after the dialog is shown.
 */
package com.bm.quickwashquickstop.library;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.widght.AlertDialogEx;
import com.bm.quickwashquickstop.common.widght.ViewCompat;
import com.bm.quickwashquickstop.customView.LoopPicker.LoopView;
import com.bm.quickwashquickstop.customView.LoopPicker.OnItemSelectedListener;
import com.bm.quickwashquickstop.listener.OnConfirmDialogClickListener;
import com.bm.quickwashquickstop.login.AppStartUI;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DialogUtil {

    /**
     * One full-window popup shared by every loop-select call and assigned only here, so at most
     * one loop picker is visible at a time and a new call replaces the old content.
     */
    private static PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    public interface OnDatePickListener {
        public void onPicked(int year, int month, int day);
    }

    /**
     * The date array must hold at least three values: year, 1-based month and day. For {2020, 3,
     * 5} the dialog opens on month index 2, and a later pick of that same date reaches the
     * listener as (2020, 3, 5) again.
     */
    public static void showDatePicker(Context context, CharSequence title,
                                      int[] date, boolean allowOverToday, final OnDatePickListener listener) {
        DatePickerDialogEx dp = new DatePickerDialogEx(
                ViewCompat.getLightContextThemeWrapper(context),
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        if (listener != null) {
                            listener.onPicked(year, monthOfYear + 1, dayOfMonth);
                        }
                    }
                }, date[0], date[1] - 1, date[2]);
        // The selectable window is today plus or minus 15 years in the China locale's calendar; on
        // 2024-06-10 it runs from 2009-06-10 to 2039-06-10 in the 1-based month form computed
        // below.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        dp.setMaxDate(year + 15, month, day);
        dp.setMinDate(year - 15, month, day);
        // Passes the caller's flag straight to DatePickerDialogEx, which decides what it does with
        // dates after today.
        dp.allowOverToday(allowOverToday);
        dp.setTitle(title);
        dp.show();
    }

    /**
     * Shows a full-layout overlay that closes on the first touch anywhere on it, or on a touch
     * outside it.
     */
    public static void showGuideDialog(Context context,
                                       int guideLayoutId) {
        final Dialog dialog = new Dialog(context);
        // The no-title style is applied to the dialog's theme before any content is set, so no
        // title bar takes space above the guide layout.
        dialog.getContext().getTheme().applyStyle(android.R.style.Theme_NoTitleBar, true);
        View view = LayoutInflater.from(context).inflate(guideLayoutId, null);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes the dialog and consumes the event; other touch actions
                // return false and pass through untouched.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the inflated guide layout visible.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.show();

    }

    public static void showPromptDialog(Context context,
                                        String title, String content,
                                        String buttonMessage) {
        // A null context ends the call quietly, and no dialog is shown.
        if (context == null) {
            return;
        }
        AlertDialogEx.Builder alertBuilder = new AlertDialogEx.Builder(
                ViewCompat.getLightContextThemeWrapper(context));
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(content);
        // The button is given no listener, so pressing it runs no caller code.
        alertBuilder.setPositiveButton(buttonMessage, null);
        alertBuilder.create().show();
    }

    public static void showPromptDialogWithIKnown(Context context,
                                                  String content) {
        // Only a message is set here; the builder gets no title and no buttons.
        if (context == null) {
            return;
        }
        AlertDialogEx.Builder alertBuilder = new AlertDialogEx.Builder(
                ViewCompat.getLightContextThemeWrapper(context));
        alertBuilder.setMessage(content);
        alertBuilder.create().show();
    }

    public static void showNumberPickerDialog(Context context,
                                              int initValue, int minValue, int maxValue,
                                              NumberPickerDialog.OnNumberSetListener listener) {
        NumberPickerDialog dialog = new NumberPickerDialog(
                ViewCompat.getLightContextThemeWrapper(context), initValue);
        // The range is applied after construction, with the initial value passed to the
        // constructor; the listener is handed over unchecked.
        dialog.setRange(minValue, maxValue);
        dialog.setOnNumberSetListener(listener);
        dialog.show();
    }

    public static void showSpecialNumberPickerDialog(Context context,
                                                     int initValue, int minValue, int maxValue,
                                                     int special1, int special2, boolean setspecial,
                                                     NumberPickerDialog.OnNumberSetListener listener) {
        NumberPickerDialog dialog = new NumberPickerDialog(
                ViewCompat.getLightContextThemeWrapper(context), initValue);
        // The two special values and the flag go straight to NumberPickerDialog.setSpecialRange;
        // this helper itself gives them no meaning.
        dialog.setSpecialRange(minValue, maxValue, special1, special2, setspecial);
        dialog.setOnNumberSetListener(listener);
        dialog.show();
    }

    public static void showCustomDialog(Context context, View customView, CharSequence title,
                                        CharSequence positiveButton, CharSequence negativeButton,
                                        DialogInterface.OnClickListener positiveButtonListener,
                                        DialogInterface.OnClickListener negativeButtonListener) {
        if (context == null) {
            return;
        }

        // Both a null context and a null custom view end the call without showing anything.
        if (customView == null) {
            return;
        }
        // Through CustomAlertDialogBuilder, a button that has a listener does not close the dialog
        // by itself; that listener must call dismiss on the DialogInterface it receives. A button
        // whose listener is null keeps the platform's default handling, which closes the dialog.
        CustomAlertDialogBuilder alertBuilder = new CustomAlertDialogBuilder(ViewCompat.getLightContextThemeWrapper(context));
        alertBuilder.setTitle(title);
        alertBuilder.setView(customView);
        alertBuilder.setPositiveButton(positiveButton, positiveButtonListener);
        alertBuilder.setNegativeButton(negativeButton, negativeButtonListener);
        // Touching outside is turned off, so the dialog can only be left through its buttons or
        // the back key.
        alertBuilder.setCanceledOnTouchOutside(false);
        alertBuilder.show();
    }

    public static void showCustomTextDialog(Context context, CharSequence title, CharSequence message,
                                            CharSequence positiveButton, CharSequence negativeButton,
                                            DialogInterface.OnClickListener positiveButtonListener,
                                            DialogInterface.OnClickListener negativeButtonListener) {
        if (context == null) {
            return;
        }

        // Same flow as showCustomDialog, but with a text message in place of a custom view, and
        // without a null check on any content.
        CustomAlertDialogBuilder alertBuilder = new CustomAlertDialogBuilder(ViewCompat.getLightContextThemeWrapper(context));
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(positiveButton, positiveButtonListener);
        alertBuilder.setNegativeButton(negativeButton, negativeButtonListener);
        alertBuilder.setCanceledOnTouchOutside(false);
        alertBuilder.show();
    }

    /**
     * @param check 默认选中
     */
    public static void showSelectDialog(Context context,
                                        String title, String[] items, int check,
                                        DialogInterface.OnClickListener selectListener, String buttonMessage) {
        // The check index marks the row shown as selected at first; selectListener receives every
        // tap on a row, and the lone negative button carries no listener.
        if (context == null) {
            return;
        }
        AlertDialogEx.Builder alertBuilder = new AlertDialogEx.Builder(
                ViewCompat.getLightContextThemeWrapper(context));
        alertBuilder.setTitle(title);
        alertBuilder.setSingleChoiceItems(items, check, selectListener);
        alertBuilder.setNegativeButton(buttonMessage, null);
        alertBuilder.create().show();
    }

    public static void showLoopSelectDialog(Context mContext, View parentView, String title, String titleTwo, List<String> items, boolean isLoop, final OnConfirmAndCancelListener confirmListener) {

        View contentView = View.inflate(mContext, R.layout.popupwindow_picker_content, null);

        // The popup is shared, so any picker already open is closed before its content is swapped
        // for the newly inflated layout.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setContentView(contentView);

        final LoopView loopView = (LoopView) contentView.findViewById(R.id.loopView);
        View topView = contentView.findViewById(R.id.popupwindow_top_view);
        View confirmBut = contentView.findViewById(R.id.popup_confirm);
        View cancelBut = contentView.findViewById(R.id.popup_cancel);

        TextView titlePop = (TextView) contentView.findViewById(R.id.popup_title);
        TextView titleTwoPop = (TextView) contentView.findViewById(R.id.id_title_two);

        if (null != titlePop && null != title)
            titlePop.setText(title);
        // The second title is shown only when it is non-null and non-empty; otherwise it is made
        // INVISIBLE, which keeps its space in the layout.
        if (null != titleTwoPop && null != titleTwo && !"".equals(titleTwo)) {
            titleTwoPop.setText(titleTwo);
        } else {
            titleTwoPop.setVisibility(View.INVISIBLE);
        }
        // Confirm reads the wheel's current index first, then closes the popup, then reports that
        // index.
        confirmBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without a listener the confirm, cancel and top-area taps do nothing, so the
                // popup stays open until dismissLoopSelectDialog is called.
                if (null != confirmListener) {
                    int position = loopView.getSelectedItem();
                    popupWindow.dismiss();
                    confirmListener.confirm(position);
                }
            }
        });

        cancelBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (null != confirmListener) {
                    popupWindow.dismiss();
                    confirmListener.cancel();
                }
            }
        });

        // Each change of the wheel's selection is forwarded to onItemSelected while the popup is
        // still open, before any confirm.
        loopView.setListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) {
                if (confirmListener != null) {
                    confirmListener.onItemSelected(index);
                }
            }
        });

        // A tap on the top area counts as confirm, not cancel: the popup closes and the wheel's
        // current index is reported.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != confirmListener) {
                    popupWindow.dismiss();
                    int position = loopView.getSelectedItem();
                    confirmListener.confirm(position);
                }
            }
        });
        // Items are set before the start position, so the wheel always opens on the first item,
        // whatever was chosen last time.
        loopView.setItems(items);
        loopView.setInitPosition(0);
        loopView.setTextSizeFloat(14f);
        // The wheel wraps around by default; setNotLoop is called only when the caller passes
        // false.
        if (!isLoop) {
            loopView.setNotLoop();
        }

        // The popup is MATCH_PARENT in both directions, so showing it at offset (0, 0) with no
        // gravity covers the whole window of parentView.
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Returns true only when the shared popup was showing and this call closed it; it returns
     * false when nothing was open.
     */
    public static boolean dismissLoopSelectDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Reports whether the shared loop-picker popup is on screen at this moment.
     */
    public static boolean isShowingLoopSelectDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Shows a title-less confirm and cancel box built from ui_confirm_cancel_dialog; each button
     * first closes the dialog and then calls its callback.
     */
    public static void showConfirmDialog(final Context context, String message, final OnConfirmDialogClickListener onConfirmDialogClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // requestWindowFeature has to run before setContentView further down; once content is
        // added, the platform rejects any new window feature.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps close the dialog by default; the AppStartUI check below turns this off
        // again when the context is that screen.
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.ui_confirm_cancel_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.dialog_message);
        tvMessage.setText(message);
        dialog.setContentView(view);
        View confirmBut = view.findViewById(R.id.dialog_confirm_but);
        View cancelBut = view.findViewById(R.id.dialog_cancel_but);
        confirmBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When the listener is null, neither button dismisses the dialog, so only an
                // outside tap or the back key can close it.
                if (onConfirmDialogClickListener != null) {
                    dialog.dismiss();
                    onConfirmDialogClickListener.onConfirm();
                }
            }
        });

        cancelBut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (onConfirmDialogClickListener != null) {
                    dialog.dismiss();
                    onConfirmDialogClickListener.onCancel();
                }
            }
        });
        if (context instanceof AppStartUI) {//启动界面不能屏蔽外部点击事件
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Keeps button texts and listeners in its own fields instead of handing them to the base
     * builder, so that show() can attach plain view click listeners that do not close the dialog
     * on their own.
     */
    public static class CustomAlertDialogBuilder extends AlertDialog.Builder {
        private Context mContext;
        private DialogInterface.OnClickListener mPositiveButtonListener = null;
        private DialogInterface.OnClickListener mNegativeButtonListener = null;
        private DialogInterface.OnClickListener mNeutralButtonListener = null;
        private CharSequence mPositiveButtonText = null;
        private CharSequence mNegativeButtonText = null;
        private CharSequence mNeutralButtonText = null;
        /**
         * Null means the caller never chose a value, and the platform's default is left in place.
         */
        private Boolean m_cancelOnTouchOutside = null;

        public CustomAlertDialogBuilder(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public CustomAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            mNegativeButtonText = text;
            return this;
        }

        @Override
        public CustomAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralButtonListener = listener;
            mNeutralButtonText = text;
            return this;
        }

        @Override
        public CustomAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            mPositiveButtonText = text;
            return this;
        }

        /**
         * The resource-id overloads resolve the string through the stored context and then use the
         * CharSequence versions, so both forms end up in the same fields.
         */
        @Override
        public CustomAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(mContext.getString(textId), listener);
            return this;
        }

        @Override
        public CustomAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            setNeutralButton(mContext.getString(textId), listener);
            return this;
        }

        @Override
        public CustomAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(mContext.getString(textId), listener);
            return this;
        }

        public CustomAlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            m_cancelOnTouchOutside = cancel;
            return this;
        }

        /**
         * Blocked on purpose: a dialog made here would miss the custom button wiring, which only
         * show() performs.
         */
        @Override
        public AlertDialog create() {
            throw new UnsupportedOperationException("CustomAlertDialogBuilder.create(): 使用show()代替");
        }


        @Override
        public AlertDialog show() {
            // The base builder still holds the title, message and view, so super.create() builds
            // the dialog with them but with no buttons yet.
            final AlertDialog alertDialog = super.create();
            // An empty listener is enough to make AlertDialog create each labelled button; the
            // real handlers replace it after show().
            DialogInterface.OnClickListener doNothing = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            };

            if (mPositiveButtonText != null) {
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, doNothing);
            }

            if (mNegativeButtonText != null) {
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, doNothing);
            }

            if (mNeutralButtonText != null) {
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText, doNothing);
            }
            // Only an explicit choice is applied; an unset Boolean leaves the dialog's own default
            // alone.
            if (m_cancelOnTouchOutside != null) {
                alertDialog.setCanceledOnTouchOutside(m_cancelOnTouchOutside);
            }
            // getButton returns null until the dialog has been shown, because the buttons are
            // created while the dialog builds its views.
            alertDialog.show();

            // Buttons get their own click handlers after show() so the dialog is not dismissed automatically
            if (mPositiveButtonListener != null) {
                Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The listener receives the dialog and the button constant, just as a
                        // standard AlertDialog listener would, but the dialog stays open unless
                        // the listener dismisses it.
                        mPositiveButtonListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (mNegativeButtonListener != null) {
                Button b = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mNegativeButtonListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            if (mNeutralButtonListener != null) {
                Button b = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        mNeutralButtonListener.onClick(alertDialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }
            // The returned dialog is already showing and has its custom click handlers attached.
            return alertDialog;
        }
    }

    /**
     * Opens the custom fragment date picker on today's date; the month is passed straight from
     * Calendar, so it is zero-based, and the years offered run from 1985 to 2028.
     */
    public static void showDatePickerDialog(FragmentManager fragmentManager, final boolean vibrate, com.bm.quickwashquickstop.customView.datetimepicker.date.DatePickerDialog.OnDateSetListener onDateSetListener) {
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        com.bm.quickwashquickstop.customView.datetimepicker.date.DatePickerDialog datePickerDialog = com.bm.quickwashquickstop.customView.datetimepicker.date.DatePickerDialog.newInstance(
                onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                vibrate);
        // The vibrate flag goes both to newInstance and to setVibrate, so both paths carry the
        // same value.
        datePickerDialog.setVibrate(vibrate);
        datePickerDialog.setYearRange(1985, 2028);
        // Shown under an empty fragment tag, so this call cannot later be found again by its tag.
        datePickerDialog.show(fragmentManager, "");
    }


    /**
     * Callbacks for showLoopSelectDialog; that method calls confirm, cancel and onItemSelected,
     * while onDismiss is declared here without a caller in this class.
     */
    public interface OnConfirmAndCancelListener {

        void confirm(int position);

        void cancel();

        void onDismiss();

        void onItemSelected(int position);
    }

}
