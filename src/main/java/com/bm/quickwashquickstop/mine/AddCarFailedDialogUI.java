/*
 * Tells the user that adding a car failed. The message shows a masked form of the license number
 * passed in the Intent, and the screen offers two buttons: one closes it and the other opens the
 * phone dialer. xUtils injects the TextView and binds the click handler.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @ClassName: AddCarFailedDialogUI
 */

public class AddCarFailedDialogUI extends BaseActivity{
    @ViewInject(R.id.text_lincense_num)
    private TextView mTextLincenseNum;
    private static final String EXTRA_LINCES_NUM="extra_linces_num";
    private String mLincenseNum;

    public static void startActivity(Context context,String lincesNum){
        Intent intent = new Intent(context,AddCarFailedDialogUI.class);
        intent.putExtra(EXTRA_LINCES_NUM,lincesNum);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_add_car_failed_dialog);
        // Must follow setContentView, because injection looks up views in the layout just set. It
        // must also come before initData, which writes to mTextLincenseNum.
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void initView(){
        if(getIntent()!=null){
            // Stays null when the extra is missing; initData treats that as empty.
            mLincenseNum = getIntent().getStringExtra(EXTRA_LINCES_NUM);
        }
    }

    private void initData(){
        // Stays empty unless the number passes every check, so the tip can be shown with no number
        // in it.
        String regStr = "";
        // Masking needs more than seven characters so the first three and the last three never
        // overlap; for example, 12345678 becomes 123xxxx678.
        if(!TextHandleUtils.isEmpty(mLincenseNum)&&verifyLicenseNumber(mLincenseNum)
                &&mLincenseNum.length()>7){
            regStr = mLincenseNum.substring(0,3)+"xxxx"
                    +mLincenseNum.substring(mLincenseNum.length()-3,mLincenseNum.length());
        }
        String tips = String.format(getString(R.string.add_car_failed_message_tips),regStr);
        mTextLincenseNum.setText(tips);
    }

    /**
     * 验证车牌号码
     * @param lincenseNum
     * @return
     */
    public boolean verifyLicenseNumber(String lincenseNum){
        // Whole-string match on one or more ASCII digits. Any letter or Chinese character gives
        // false, and so does an empty string.
        String regStr= "[0-9]+";
        Pattern pattern = Pattern.compile(regStr);
        boolean isMatcher = pattern.matcher(lincenseNum).matches();
        if(isMatcher){
            return true;
        }
        return false;
    }


    @Event({R.id.add_car_failed_know,R.id.add_car_failed_call})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.add_car_failed_know:
                finish();
                break;
            case R.id.add_car_failed_call:
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:"+"4001234567");
                callIntent.setData(data);
                // Starts the dialer only if some app can handle ACTION_DIAL, so startActivity is
                // skipped instead of throwing on a device with no dialer.
                if (callIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(callIntent);
                }
                break;
        }
    }
}
