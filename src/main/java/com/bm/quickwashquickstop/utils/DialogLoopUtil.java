/*
 * Shows the app's pickers in one shared PopupWindow: province/city/area, one- or two-level kind, a
 * time range and a single time. It also offers a confirm/cancel Dialog and a share menu. The
 * singleton inflates every picker layout once, on the first getInstance call and with that call's
 * context, and each show method reuses those views, fills their loop views and binds their buttons
 * again. Before a new popup is built, any popup still showing is dismissed, so only one is tracked
 * at a time. While a popup is open the activity window is dimmed to half alpha, and its dismiss
 * listener restores full alpha; results reach callers only through the listener passed in.
 */
package com.bm.quickwashquickstop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.widght.PopupMenu;
import com.bm.quickwashquickstop.customView.LoopPicker.SelectCityLoopView;
import com.bm.quickwashquickstop.customView.LoopPicker.SelectKindLoopView;
import com.bm.quickwashquickstop.customView.LoopPicker.SelectKindOneLoopView;
import com.bm.quickwashquickstop.customView.LoopPicker.model.KindCityInfo;
import com.bm.quickwashquickstop.listener.OnSelectCityListener;
import com.bm.quickwashquickstop.listener.OnSelectKindListener;
import com.bm.quickwashquickstop.listener.OnSelectKindOneListener;
import com.bm.quickwashquickstop.listener.OnSelectOneTimeListener;
import com.bm.quickwashquickstop.listener.OnSelectTimeListener;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.sharePark.PublishShareRecordUI;
import com.bm.quickwashquickstop.sharePark.ShareAuthentMainUI;
import com.bm.quickwashquickstop.sharePark.ShareIncomeMainUI;

import java.util.List;

/**
 * The instance methods rely on the static views set up in getInstance, so they are reached through
 * getInstance; the two static methods use only their arguments and need no instance.
 */
public class DialogLoopUtil {

    private static DialogLoopUtil mInstance;
    /**
     * Context of the first getInstance call, kept for inflation, resources and size conversion;
     * contexts passed to later calls are ignored.
     */
    private static Context mContext;
    /**
     * The single popup shared by every picker method. Each show replaces it, and the click
     * handlers read this field when they dismiss, so they always close whichever popup is current.
     */
    private static PopupWindow mBottomMutiChoicePPW;
    /**
     * Inflated once and reused: each show sets it as the content of a new PopupWindow and
     * registers its button listeners again, replacing those from the earlier show.
     */
    private static View mSelectCityContentView;
    private static SelectCityLoopView mSelectCityLoopView;
    private static View mSelectKindContentView;
    private static SelectKindLoopView mSelectKindLoopView;
    /**
     * Layout holding the start and end TimePickers and the confirm view used by showTimePicker.
     */
    private static View mTimePickerContentView;
    private static View mOneTimePickerContentView;
    private static View mSelectOneContentView;
    private static SelectKindOneLoopView mSelectKindOneLoopView;

    /**
     * Private so that instances come only from getInstance.
     */
    private DialogLoopUtil() {
    }

    /**
     * Creates the singleton lazily. The stored context and the inflated views come from the first
     * call only; there is no locking around the null check.
     */
    public static DialogLoopUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DialogLoopUtil();
            mContext = context;
            // Must run after mContext is assigned, because inflation uses it.
            initView();
        }
        return mInstance;
    }

    /**
     * Inflates each picker layout with no parent and keeps the loop views found inside; these
     * views are never inflated again.
     */
    private static void initView() {
        //城市选择视图
        mSelectCityContentView = View.inflate(mContext, R.layout.popup_window_city_choice, null);
        mSelectCityLoopView = (SelectCityLoopView) mSelectCityContentView.findViewById(R.id.select_city_loopview);
        //种类选择视图
        mSelectKindContentView = View.inflate(mContext, R.layout.popup_window_kind_choice, null);
        mSelectKindLoopView = (SelectKindLoopView) mSelectKindContentView.findViewById(R.id.select_kind_loopview);
        //时间段选择视图
        mTimePickerContentView = View.inflate(mContext, R.layout.popup_window_time_picker, null);
        //单个时间选择视图
        mOneTimePickerContentView = View.inflate(mContext, R.layout.popup_window_one_time_picker, null);
        //种类选择视图
        mSelectOneContentView = View.inflate(mContext, R.layout.popup_window_kind_one_choice, null);
        mSelectKindOneLoopView = (SelectKindOneLoopView) mSelectOneContentView.findViewById(R.id.select_kind_one_loopview);
    }

    /**
     * 选择城市
     *
     * @param activity
     * @param parent
     * @param cityInfoList
     */
    public void showChoiceCityDialog(Activity activity, View parent, List<KindCityInfo> cityInfoList, final OnSelectCityListener onSelectCityListener) {
        // Closes a popup left open by any picker method; its own dismiss listener then runs.
        if (mBottomMutiChoicePPW != null && mBottomMutiChoicePPW.isShowing()) {
            mBottomMutiChoicePPW.dismiss();
        }

        // Full width, with a height obtained by passing 200 through ConvertUtil.dip2px.
        mBottomMutiChoicePPW = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(mContext, 200));
        // The loop view is filled before the popup is shown, so it opens on the new list.
        mSelectCityLoopView.setDatas(cityInfoList);
        mBottomMutiChoicePPW.setContentView(mSelectCityContentView);
        // Outside-touchable together with the non-null background set below lets a tap outside
        // close the popup; focusable lets the back key close it.
        mBottomMutiChoicePPW.setOutsideTouchable(true);
        mBottomMutiChoicePPW.setFocusable(true);
        mBottomMutiChoicePPW.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // Dims the activity behind the popup; the same attributes object is captured by the
        // dismiss listener so it can set alpha back to 1.0.
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        // Anchored at the bottom of the parent's window, centred horizontally, with no offset.
        mBottomMutiChoicePPW.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Registering the listener on each show replaces the one from a previous call, so the
        // result goes to this call's listener.
        mSelectCityContentView.findViewById(R.id.confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first is harmless, because the loop view outlives the popup and still
                // holds the chosen items when they are read just below.
                mBottomMutiChoicePPW.dismiss();
                KindCityInfo selectProvince = mSelectCityLoopView.getProvince();
                KindCityInfo selectCity = mSelectCityLoopView.getCity();
                KindCityInfo selectArea = mSelectCityLoopView.getArea();
                if (onSelectCityListener != null) {
                    // Passes the three levels in the order province, city, area.
                    onSelectCityListener.onCitySelected(selectProvince, selectCity,selectArea);
                }
            }
        });
        // Cancel closes the popup without any callback.
        mSelectCityContentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
            }
        });
        // Runs for every way of closing (confirm, cancel, outside tap, back), so the window is
        // always undimmed.
        mBottomMutiChoicePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });
    }

    /**
     * 选择种类
     *
     * @param activity
     * @param parent
     * @param kindInfoList
     * @param onSelectKindListener
     */
    public void showChoiceKindOneDialog(Activity activity, View parent, List<KindInfo> kindInfoList, final OnSelectKindOneListener onSelectKindListener) {

        Log.i("chen", "showChoiceKindDialog  111");
        if (mBottomMutiChoicePPW != null && mBottomMutiChoicePPW.isShowing()) {
            mBottomMutiChoicePPW.dismiss();
            Log.i("chen", "showChoiceKindDialog  222");
        }

        mBottomMutiChoicePPW = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(mContext, 200));
        Log.i("chen", "showChoiceKindDialog  333 mSelectKindLoopView " + mSelectKindLoopView);
        // Uses the one-level loop view and its own layout, which are separate from the two-level
        // kind picker.
        mSelectKindOneLoopView.setDatas(kindInfoList);
        Log.i("chen", "showChoiceKindDialog  555");
        mBottomMutiChoicePPW.setContentView(mSelectOneContentView);
        mBottomMutiChoicePPW.setOutsideTouchable(true);
        mBottomMutiChoicePPW.setFocusable(true);
        mBottomMutiChoicePPW.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        mBottomMutiChoicePPW.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mSelectOneContentView.findViewById(R.id.confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
                // Only the first-level choice exists in this picker, so a single KindInfo is
                // reported.
                KindInfo firstKind = mSelectKindOneLoopView.getFristKindInfo();
                if (onSelectKindListener != null) {
                    onSelectKindListener.onKindSelected(firstKind);
                }
            }
        });
        mSelectOneContentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
            }
        });
        mBottomMutiChoicePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });
    }


    /**
     * 选择种类
     *
     * @param activity
     * @param parent
     * @param kindInfoList
     * @param onSelectKindListener
     */
    public void showChoiceKindDialog(Activity activity, View parent, List<KindInfo> kindInfoList, final OnSelectKindListener onSelectKindListener) {

        Log.i("chen", "showChoiceKindDialog  111");
        if (mBottomMutiChoicePPW != null && mBottomMutiChoicePPW.isShowing()) {
            mBottomMutiChoicePPW.dismiss();
            Log.i("chen", "showChoiceKindDialog  222");
        }

        mBottomMutiChoicePPW = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(mContext, 200));
        Log.i("chen", "showChoiceKindDialog  333 mSelectKindLoopView " + mSelectKindLoopView);
        // Fills the two-level loop view; its second level is read together with the first on
        // confirm.
        mSelectKindLoopView.setDatas(kindInfoList);
        Log.i("chen", "showChoiceKindDialog  555");
        mBottomMutiChoicePPW.setContentView(mSelectKindContentView);
        mBottomMutiChoicePPW.setOutsideTouchable(true);
        mBottomMutiChoicePPW.setFocusable(true);
        mBottomMutiChoicePPW.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);
        mBottomMutiChoicePPW.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mSelectKindContentView.findViewById(R.id.confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
                // Both levels are read after dismissal and passed to the listener as first and
                // second.
                KindInfo firstKind = mSelectKindLoopView.getFristKindInfo();
                KindInfo secondKind = mSelectKindLoopView.getSecondKindInfo();
                if (onSelectKindListener != null) {
                    onSelectKindListener.onKindSelected(firstKind, secondKind);
                }
            }
        });
        mSelectKindContentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
            }
        });
        mBottomMutiChoicePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });
    }


    /**
     * 弹出确认/取消框
     *
     * @param context
     * @param message
     */
    public static void showConfirmDialog(Context context, String message, final OnConfirmDialogClickListener onConfirmDialogClickListener) {
        // Builds a new Dialog on every call, so nothing is shared with the popup pickers or kept
        // between calls.
        final Dialog dialog = new Dialog(context);
        // A transparent window background lets only the inflated layout show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before setContentView, because Android accepts window features only before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside closes the dialog without calling either listener method.
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(context, R.layout.ui_confirm_cancel_dialog, null);
        TextView tv_message = ((TextView) view.findViewById(R.id.dialog_message));
        tv_message.setText(message);
        dialog.setContentView(view);
        View confirmBtn = view.findViewById(R.id.dialog_confirm_but);
        View cancelBtn = view.findViewById(R.id.dialog_cancel_but);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmDialogClickListener != null) {
                    // The dialog is closed before the listener runs.
                    dialog.dismiss();
                    onConfirmDialogClickListener.onConfirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmDialogClickListener != null) {
                    dialog.dismiss();
                    onConfirmDialogClickListener.onCancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Callback with one method per button of the confirm/cancel dialog.
     */
    public interface OnConfirmDialogClickListener {
        void onConfirm();

        void onCancel();
    }


    /**
     * 时间段选择
     *
     * @param activity
     * @param parent
     * @param onSelectTimeListener
     */
    public void showTimePicker(final Activity activity, View parent, final OnSelectTimeListener onSelectTimeListener) {

        // Dims at once; the dismiss listener set after showing restores full alpha.
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);

        if (mBottomMutiChoicePPW != null && mBottomMutiChoicePPW.isShowing()) {
            mBottomMutiChoicePPW.dismiss();
        }

        // Width is the screen width from ConvertUtil.getWindowWidthDP minus 40, passed through
        // ConvertUtil.dp2px; height wraps the content, and the popup is shown centred at the
        // parent's window.
        mBottomMutiChoicePPW = new PopupWindow(ConvertUtil.dp2px(mContext, ConvertUtil.getWindowWidthDP(mContext) - 40), FrameLayout.LayoutParams.WRAP_CONTENT);
        final TimePicker timePickerStart = (TimePicker) mTimePickerContentView.findViewById(R.id.time_picker_start);
        final TimePicker timePickerEnd = (TimePicker) mTimePickerContentView.findViewById(R.id.time_picker_end);
        final View confirmSelect = mTimePickerContentView.findViewById(R.id.confirm_select_time);
        // In 24-hour mode the hours run 0 to 23, so the formatted result needs no AM/PM marker.
        timePickerStart.setIs24HourView(true);
        timePickerEnd.setIs24HourView(true);
        mBottomMutiChoicePPW.setContentView(mTimePickerContentView);
        mBottomMutiChoicePPW.setOutsideTouchable(true);
        mBottomMutiChoicePPW.setFocusable(true);
        mBottomMutiChoicePPW.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mBottomMutiChoicePPW.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mBottomMutiChoicePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });

        confirmSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer startHour = timePickerStart.getCurrentHour();
                Integer startMinute = timePickerStart.getCurrentMinute();
                Integer endHour = timePickerEnd.getCurrentHour();
                Integer endMinute = timePickerEnd.getCurrentMinute();
                // Rejects an end time that is not strictly after the start. For example,
                // 09:30–09:30 and 10:00–09:45 both stop here, while 09:30–09:31 passes, so a range
                // that crosses midnight is refused.
                if (endHour < startHour ||
                        ((startHour == endHour) && endMinute <= startMinute)) {
                    //start大于end 提示
                    Toast mToast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
                    mToast.setText("结束时间不能大于开始时间");
                    mToast.show();
                    // Returning leaves the popup open so the user can pick again.
                    return;
                }
                if (null != onSelectTimeListener) {
                    // %02d pads each part to two digits: a start of 9:05 and an end of 18:30 give
                    // "09:05-18:30".
                    String result = String.format("%02d", startHour) + ":" + String.format("%02d", startMinute) + "-" + String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);
                    onSelectTimeListener.onSelectTime(result);
                    // The popup closes only after the listener has received the range.
                    mBottomMutiChoicePPW.dismiss();
                }
            }
        });
    }

    /**
     * 单个时间选择
     *
     * @param activity
     * @param parent
     * @param onSelectTimeListener
     */
    public void showOneTimePicker(final Activity activity, View parent, final OnSelectOneTimeListener onSelectTimeListener) {

        final Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.5f;
        window.setAttributes(attributes);

        if (mBottomMutiChoicePPW != null && mBottomMutiChoicePPW.isShowing()) {
            mBottomMutiChoicePPW.dismiss();
        }

        // Full width with the same 200-based height as the list pickers, anchored at the bottom
        // below.
        mBottomMutiChoicePPW = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(mContext, 200));
        final TimePicker onetimePickerStart = (TimePicker) mOneTimePickerContentView.findViewById(R.id.one_time_picker_start);
        final View confirm = mOneTimePickerContentView.findViewById(R.id.confrim);
        onetimePickerStart.setIs24HourView(true);
        mBottomMutiChoicePPW.setContentView(mOneTimePickerContentView);
        mBottomMutiChoicePPW.setOutsideTouchable(true);
        mBottomMutiChoicePPW.setFocusable(true);
        mBottomMutiChoicePPW.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        mBottomMutiChoicePPW.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        mBottomMutiChoicePPW.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });

        // Cancel closes the popup without any callback.
        mOneTimePickerContentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomMutiChoicePPW.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer startHour = onetimePickerStart.getCurrentHour();
                Integer startMinute = onetimePickerStart.getCurrentMinute();
                if (null != onSelectTimeListener) {
                    // Formats as HH:mm; hour 7 and minute 3 give "07:03".
                    String result = String.format("%02d", startHour) + ":" + String.format("%02d", startMinute);
                    onSelectTimeListener.onSelectTime(result);
                    mBottomMutiChoicePPW.dismiss();
                }
            }
        });
    }


    /**
     * Shows a three-item menu below the parent; tapping an item starts the screen that matches its
     * position, using the passed context.
     */
    public static void showShareMoreMenu(final Context context, View parent) {
        SparseArray<String> menuMap = new SparseArray<>();
        menuMap.put(0, "发布记录");
        menuMap.put(1, "我的收益");
        menuMap.put(2, "我有多车位");

        // The order of this array sets positions 0 to 2, which the switch below relies on.
        String[] sa = {"发布记录", "我的收益", "我有多车位",};
        PopupMenu popupMenu = new PopupMenu(context, sa);
        popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(PopupMenu popupMenu, int position) {
                                                 // Positions outside 0 to 2 match no case and do
                                                 // nothing.
                                                 switch (position) {
                                                     //发布记录
                                                     case 0:
                                                         PublishShareRecordUI.startActivity(context);
                                                         break;
                                                     //我的收益
                                                     case 1:
                                                         ShareIncomeMainUI.startActivity(context);
                                                         break;
                                                     //我有多车位
                                                     case 2:
                                                         ShareAuthentMainUI.startActivity(context);
                                                         break;
                                                 }
                                             }
                                         }
        );
        popupMenu.showAsDropDown(parent);
    }
}
