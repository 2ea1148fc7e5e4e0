/*
 * A custom-layout dialog whose texts, button listeners and cancelable flag come from a Builder and
 * are applied to the views each time show runs. A static flag shared by every NoticeDialog lets
 * only one of them be opened at a time: a successful show clears it, and cancel and dismiss set it
 * again. Builder.create passes the layout id to the constructor and attaches the builder, and
 * because the builder is read at show time, builder changes made after create still take effect on
 * the next show.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;

public class NoticeDialog extends Dialog {
    
    
    /**
     * These views are looked up by fixed ids; any id missing from the given layout leaves its
     * field null, and show skips null views.
     */
    private TextView mTitle;
    private TextView mMessage;
    private Button mPotiveButton;
    private Button mNegativeButton,mCloseButton;
    private Builder mBuilder;
    private Button mPauseButton;
    
    /**
     * Shared by all instances: true means no NoticeDialog is currently held open through show.
     */
    private static boolean mIsShowDialog = true;
    public NoticeDialog(Context context, int layouId) {
        super(context);
        // The content view is set before initView, so findViewById can find the views in this
        // layout.
        setContentView(layouId);
        initView();
    }
    
    public NoticeDialog(Context context,int layouyId,int theme){
        super(context,theme);
        setContentView(layouyId);
        initView();
    }
    
    
    
    private void initView() {
        // Touches outside never close the dialog; whether the back key can cancel it is set from
        // the builder in show.
        setCanceledOnTouchOutside(false);
        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.message);
        mPotiveButton = (Button) findViewById(R.id.positiveButton);
        mNegativeButton = (Button) findViewById(R.id.negativeButton);
        mCloseButton= (Button) findViewById(R.id.closeButton);
        mPauseButton = (Button) findViewById(R.id.pauseButton);
    }

    @Override
    public void show() {
        // Without a builder, show only passes the shared gate and the layout keeps its own texts.
        if (mBuilder != null) {
            // Each value is applied only when both the view and the builder value are non-null, so
            // unset builder fields keep the layout's text and listeners.
            if (mTitle != null && mBuilder._mTitle != null) {
                mTitle.setText(mBuilder._mTitle);
            }
            if (mMessage != null && mBuilder._mMessage != null) {
                mMessage.setText(mBuilder._mMessage);
            }
            if (mPotiveButton != null && mBuilder._mPositiveButtonText != null) {
                mPotiveButton.setText(mBuilder._mPositiveButtonText);
            }
            if (mNegativeButton != null && mBuilder._mNegativeButtonText != null) {
                mNegativeButton.setText(mBuilder._mNegativeButtonText);
            }
            if (mPotiveButton != null && mBuilder._mPositiveButtonClickListener != null) {
                mPotiveButton.setOnClickListener(mBuilder._mPositiveButtonClickListener);
            }
            if (mNegativeButton != null && mBuilder._mNegativeButtonClickListener != null) {
                mNegativeButton.setOnClickListener(mBuilder._mNegativeButtonClickListener);
            }
            
            if (mPauseButton != null && mBuilder._mPauseButtonText != null) {
                mPauseButton.setText(mBuilder._mPauseButtonText);
            }
            if (mPauseButton != null && mBuilder._mPauseButtonClickListener != null) {
                mPauseButton.setOnClickListener(mBuilder._mPauseButtonClickListener);
            }
            
            
            
            if (mCloseButton != null && mBuilder._mCloseButtonText!=null) {
                mCloseButton.setText(mBuilder._mCloseButtonText);
            }
            if (mCloseButton != null && mBuilder._mCloseButtonClickListener != null) {
                mCloseButton.setOnClickListener(mBuilder._mCloseButtonClickListener);
            }
            // _mIsCancelable defaults to false, so a builder-made dialog cannot be cancelled
            // unless setCancelable(true) was called.
            setCancelable(mBuilder._mIsCancelable);
        }
        // Shows only if no other NoticeDialog is open and an owner activity exists; the Dialog
        // constructor sets the owner when given an Activity context. Otherwise dismiss runs only if
        // this dialog is itself showing, so a refused show leaves the shared flag untouched.
        if (mIsShowDialog && getOwnerActivity() != null) {
            mIsShowDialog = false;
            super.show();
        } else if (isShowing()) {
            dismiss();
        }
    } 
    
    @Override
    public void cancel() {
        // Cancel reopens the shared gate for the next NoticeDialog.
        mIsShowDialog = true;
        super.cancel();
    }
    
    @Override
    public void dismiss() {
        // The flag is reset before the early return, so even a dismiss on a dialog that is not
        // showing or has no owner reopens the gate.
        mIsShowDialog = true;
        if (getOwnerActivity() == null || !super.isShowing()) return;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    
    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }


    /**
     * Collects the layout id, texts, listeners and cancelable flag for a NoticeDialog. The int
     * overloads resolve string resources through the context given here and cast the result to
     * String, so they need resources that resolve to plain strings.
     */
    public static class Builder {
        
        /**
         * Layout id handed to the dialog constructor by create; it has to be set through
         * setContentView before create is called.
         */
        private int _mContentView;
        private String _mMessage;
        private String _mTitle;
        private String _mPositiveButtonText;
        private String _mNegativeButtonText;
        private String _mCloseButtonText;
        private View.OnClickListener _mPositiveButtonClickListener;
        private View.OnClickListener _mNegativeButtonClickListener,
        _mCloseButtonClickListener;
        private Context _mContext;
        /**
         * Stays false unless setCancelable(true) is called, and show applies it every time.
         */
        private boolean _mIsCancelable;
        
        private String _mPauseButtonText;
		private android.view.View.OnClickListener _mPauseButtonClickListener;
        
        public Builder(Context context) {
            _mContext = context;
        }
        
        public Builder setMessage(String message) {
            _mMessage = message;
            return this;
        }
        
        public Builder setMessage(int message) {
            _mMessage = (String) _mContext.getText(message);
            return this;
        }
        
        public Builder setTitle(int title) {
            _mTitle = (String) _mContext.getText(title);
            return this;
        }
        
        
        public Builder setTitle(String title) {
            _mTitle = title;
            return this;
        }
        
        public Builder setContentView(int view) {
            _mContentView = view;
            return this;
        }
        
        public Builder setPositiveButton(int positiveButtonText, android.view.View.OnClickListener listener) {
            _mPositiveButtonText = (String) _mContext.getText(positiveButtonText);
            _mPositiveButtonClickListener = listener;
            return this;
        }
        
        public Builder setPositiveButton(String positiveButtonText, android.view.View.OnClickListener listener) {
            _mPositiveButtonText = positiveButtonText;
            _mPositiveButtonClickListener = listener;
            return this;
        }
        
        public Builder setNegativeButton(int negativeButtonText, android.view.View.OnClickListener listener) {
            _mNegativeButtonText = (String) _mContext.getText(negativeButtonText);
            _mNegativeButtonClickListener = listener;
            return this;
        }
        
        public Builder setNegativeButton(String negativeButtonText, android.view.View.OnClickListener listener) {
            _mNegativeButtonText = negativeButtonText;
            _mNegativeButtonClickListener = listener;
            return this;
        }
        
        public Builder setCloseButton(String closeButtonText, android.view.View.OnClickListener listener) {
            _mCloseButtonText = closeButtonText;
            _mCloseButtonClickListener = listener;
            return this;
        } 
        
        public Builder setCloseButton(int closeButtonText, android.view.View.OnClickListener listener) {
            _mCloseButtonText = (String) _mContext.getText(closeButtonText);
            _mCloseButtonClickListener = listener;
            return this;
        } 
        
        
        public Builder setPauseButton(String pauseButtonText, android.view.View.OnClickListener listener) {
            _mPauseButtonText = pauseButtonText;
            _mPauseButtonClickListener = listener;
            return this;
        } 
        
        public Builder setPauseButton(int pauseButtonText, android.view.View.OnClickListener listener) {
            _mPauseButtonText = (String) _mContext.getText(pauseButtonText);
            _mPauseButtonClickListener = listener;
            return this;
        } 
        
        
        
        
        public Builder setCancelable(boolean isCancelable) {
            _mIsCancelable = isCancelable;
            return this;
        }
        
        public NoticeDialog create() {
            // The dialog keeps a reference to this builder rather than a copy of its fields, so
            // setters called after create still reach the next show.
            NoticeDialog dialog = new NoticeDialog(_mContext, _mContentView);
            dialog.setBuilder(this);
            return dialog;
        }
        
        public NoticeDialog create(int theme) {
            // Same as create() but passes the theme through to the themed Dialog constructor.
            NoticeDialog dialog = new NoticeDialog(_mContext, _mContentView, theme);
            dialog.setBuilder(this);
            return dialog;
        }
    }
}
