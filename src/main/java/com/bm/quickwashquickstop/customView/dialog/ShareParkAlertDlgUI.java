/*
 * An activity shown as a dialog for shared-parking messages, with a title, a content text and a
 * back button that either closes the screen or starts navigation. startActivity puts the texts,
 * button label and message code into the intent, but keeps the park info in a static field rather
 * than in the intent. onCreate injects the annotated views with xUtils and then runs initView.
 * initView picks the mode: a payment-success mode with a navigation button and a visible submit
 * button, or a plain mode. Clicks on the back button go to the route map or send the message code
 * and finish. Clicks on submit open FrameworkUI.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.park.MapDisplayRouteUI;
import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 共享车位对话框
 */
public class ShareParkAlertDlgUI extends BaseActivity {
    @ViewInject(R.id.btn_back)
    private Button mBtnBack;
    @ViewInject(R.id.submit)
    private Button mTextSubmit;
    @ViewInject(R.id.title)
    private TextView mTextTitle;
    @ViewInject(R.id.plate_number)
    private TextView mTextContent;

    @ViewInject(R.id.view_line)
    private View mLine;
    private String mContent;
    private String mTitle;
    private String butValue;
    private int mMesgCode;
   /**
    * Static, so every instance reads whatever the most recent startActivity call stored.
    * startActivity is the only place that assigns it, so a call with a null parkInfo turns the
    * next screen into plain mode.
    */
   private  static ShareParkDetailInfo mParkInfo;
    private ParkDetailsInfo info;
    public static void startActivity(Context mContext,String title,String content,String but,int msgCode,ShareParkDetailInfo parkInfo){
        Log.e("asytest","ShareParkDetailInfo-------->"+parkInfo);
        Intent intent =new Intent(mContext,ShareParkAlertDlgUI.class);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("but",but);
        intent.putExtra("msgcode",msgCode);
        mParkInfo=parkInfo;
        mContext.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharepark_alread_tips_layout);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        if(getIntent()!=null){
            mContent=getIntent().getStringExtra("content");
            mTitle=getIntent().getStringExtra("title");
            butValue=getIntent().getStringExtra("but");
            // A missing msgcode extra becomes 0, which the back-button branch treats as "send
            // nothing".
            mMesgCode=getIntent().getIntExtra("msgcode",0);
        }
        mTextTitle.setText(mTitle);
        mTextContent.setText(mContent);
        // Payment-success mode needs both stored park info and the exact title "支付成功" (case
        // ignored). In that mode the back button is relabelled "导航" and the submit button and
        // divider are shown.
        if(mParkInfo!=null&&mTitle.equalsIgnoreCase("支付成功")){
            mTextSubmit.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mBtnBack.setText("导航");
        }else{
            mTextSubmit.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            // In plain mode the back button takes the caller's label, which may be null.
            mBtnBack.setText(butValue);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Event({R.id.btn_back,R.id.submit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.submit:
                // Opens FrameworkUI on top of this screen and does not finish it.
                Intent intent = new Intent(this, FrameworkUI.class);
                startActivity(intent);
                break;
            case R.id.btn_back:
                // The mode is found again from the button text. initView sets "导航" in
                // payment-success mode, but a caller label equal to "导航" would also take this
                // branch.
                if(mBtnBack.getText().equals("导航")){
                    Log.e("asytest","----btn_back-导航---");
                    ShareParkDetailInfo parkInfo=mParkInfo;
                    if(parkInfo!=null){
                       List<ChannelInfo> list= parkInfo.getmChannelList();
                        Log.e("asytest","list.size()-------->"+(list!=null?list.size():0));
                        // With channels present, each ChannelInfo becomes a ChannelBean whose
                        // string coordinates are parsed to doubles. Those beans go into a
                        // ParkDetailsInfo that is handed to the map screen.
                        if(list!=null&&list.size()>0){
                            ParkDetailsInfo info=new ParkDetailsInfo();
                            List<ParkDetailsInfo.ChannelBean> mList=new ArrayList<ParkDetailsInfo.ChannelBean>();
                            for (ChannelInfo channelInfo : list) {
                                ParkDetailsInfo. ChannelBean bean=new ParkDetailsInfo. ChannelBean();
                                bean.setChannel_name(channelInfo.getChannelName());
                                // Channel coordinates go through formatStrToDouble, like the
                                // park coordinates below.
                                bean.setLatitude(ContentUtils.formatStrToDouble(channelInfo.getLatitude()));
                                bean.setLongitude(ContentUtils.formatStrToDouble(channelInfo.getLongitude()));
                                mList.add(bean);
                            }
                            info.setStoping_address(parkInfo.getParkAddress());
                            info.setStoping_name(parkInfo.getParkName());
                            // Only the latitude is set on info. The map screen gets both park
                            // coordinates as separate arguments in the launch call.
                            info.setStoping_latitude(ContentUtils.formatStrToDouble(parkInfo.getStopingLatitude()));
                            info.setChannel(mList);
                            Log.e("asytest","parkInfo----------->"+info.toString()+"list----->"+list.toString());
                            MapDisplayRouteUI.statrtActivity(getContext(), parkInfo.getParkName(), parkInfo.getParkAddress(),  ContentUtils.formatStrToDouble(parkInfo.getStopingLatitude()), ContentUtils.formatStrToDouble(parkInfo.getStopingLongitude()),info);
                        }else{
                            // Without channels, the map screen is opened with null details. In
                            // either navigation branch this screen stays open.
                            MapDisplayRouteUI.statrtActivity(this, parkInfo.getParkName(), parkInfo.getParkAddress(), ContentUtils.formatStrToDouble(parkInfo.getStopingLatitude()), ContentUtils.formatStrToDouble(parkInfo.getStopingLongitude()), null);
                        }
                    }
                }
                else{
                    Log.e("asytest","----btn_back返回---");
                    // Only a positive code is sent through MessageProxy. The default of 0 skips
                    // the send, but the screen still finishes.
                    if(mMesgCode>0)
                      MessageProxy.sendEmptyMessage(mMesgCode);
                     finish();
                }



                break;
        }
    }
}
