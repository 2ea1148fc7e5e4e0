/*
 * Shows the referral-reward screen. On create it draws a QR code with the user's avatar as its
 * logo, registers for message 40000208 and asks ShareRecommendManager for the reward data. When
 * that message arrives, handleMessage stores the RecommendGiftInfo, fills the win-record and rule
 * lists, starts a Timer that scrolls the record list, and redraws the QR code from the returned
 * share URL. The header share button and the rules link both read the stored info, so they only
 * act once the reply has arrived. The single Timer field lets each refresh and onDestroy cancel
 * the previous Timer.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.AvatarManager;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.RecommendedRulesDialogUI;
import com.bm.quickwashquickstop.mine.adapter.ListAdapter;
import com.bm.quickwashquickstop.mine.adapter.TypeAdapter;
import com.bm.quickwashquickstop.mine.manager.ShareRecommendManager;
import com.bm.quickwashquickstop.mine.model.ActShareInfo;
import com.bm.quickwashquickstop.mine.model.RecommendGiftInfo;
import com.bm.quickwashquickstop.utils.TimeTaskScroll;
import com.bm.quickwashquickstop.utils.zxing.ZxingUtil;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;

import java.util.Timer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐有礼
 */
public class RecommendedCourtesyUI extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.lv_recommended)
    private ListView mLvRecommended;                    //recommended list
    @ViewInject(R.id.lv_type)
    private ListView mLvType;                           //TYPE LIST
    @ViewInject(R.id.tv_recommended)
    private TextView mTvRecommended;                    //马上推荐领取礼包
    @ViewInject(R.id.tv_recommended_rules)
    private TextView mTvRecommendedRules;               //推荐规则
    @ViewInject(R.id.ll_type)
    private LinearLayout mLlType;                       //推荐图标
    @ViewInject(R.id.qrcode_imageview)
    private ImageView mGrcodeImageview;
    /**
     * Stays null until message 40000208 supplies it; onClick, inData and onHeaderRightButtonClick
     * all check it for null before use.
     */
    private RecommendGiftInfo mRecommendGiftInfo = null;
    /**
     * Taken from mRecommendGiftInfo in handleMessage; the header share button needs it to be
     * non-null.
     */
    private ActShareInfo actShareInfo;//微信分享信息
    private ListAdapter adapter;
    /**
     * Only one Timer is kept here, so cancelScrollTimer must run before it is replaced; otherwise
     * the old Timer's thread keeps scrolling the list.
     */
    private Timer mScrollTimer;                         //scroll timer of the recommended list


    /**
     * Codes handed to registerMessages in onCreate; handleMessage only acts on this one.
     */
    private int[] msg = new int[]{
            40000208
    };
    public static void startActivity(Context mContext){
        Intent mIntent = new Intent(mContext, RecommendedCourtesyUI.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_courtesy);
        // Injection must come before initView and inData, because both use the @ViewInject fields.
        x.view().inject(this);
        // Registered before queryRecommendGiftInfo sends the request, so the reply code is already
        // registered.
        registerMessages(msg);
        initView();
        // mRecommendGiftInfo is still null here, so the first QR code encodes the fallback
        // download address with the member id.
        inData();
        //获取推荐网络回应
        queryRecommendGiftInfo();
    }
    /**
     * Builds the QR code with size argument 300 and the user's small local avatar as its centre
     * logo, falling back to the default avatar drawable. It encodes the formatted server share URL
     * when one exists, and otherwise a download address carrying the member id.
     */
    private void inData(){
        BitmapDrawable drawable = AvatarManager.getSmallAvatarFromLocal(UserSettings.getAccountPhone());
        if (drawable == null){
            // The default resource is cast to BitmapDrawable so that getBitmap can supply the logo
            // bitmap below.
            drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.my_default_avater_icon);
        }
        //设置二维码图标
        Bitmap bitmap = (drawable).getBitmap();
        if (mRecommendGiftInfo != null && mRecommendGiftInfo.getShareUrl() != null){
            mGrcodeImageview.setImageBitmap(ZxingUtil.createQRCodeWithLogo(TextHandleUtils.handleWebUrlFormat(mRecommendGiftInfo.getShareUrl()),300, bitmap));
        }else {
            //设置二维码
            mGrcodeImageview.setImageBitmap(ZxingUtil.createQRCodeWithLogo("http://park.example/h5/download.html?member_id=" + UserSettings.getMemberId(),300, bitmap));
        }
    }

    /**
     * Applies a reply to the views. A non-empty win-record list is shown and its auto-scroll
     * restarted; otherwise the empty-state text is shown. The rule list is shown only when
     * non-empty. Finally the QR code is redrawn. A null argument leaves the screen unchanged.
     */
    private void inDataView(RecommendGiftInfo mRecommendGiftInfo){
        if (mRecommendGiftInfo != null){
            if (mRecommendGiftInfo!=null&&mRecommendGiftInfo.getWinRecordList()!=null&&mRecommendGiftInfo.getWinRecordList().size()>0){
                mLvRecommended.setVisibility(View.VISIBLE);
                mTvRecommended.setVisibility(View.GONE);
                mLvRecommended.setAdapter(new ListAdapter(RecommendedCourtesyUI.this, mRecommendGiftInfo.getWinRecordList()));
                // Starts a new Timer that runs TimeTaskScroll over the list every 20 ms, after a
                // first delay of 20 ms. Any earlier scroll Timer is cancelled first.
                cancelScrollTimer();
                mScrollTimer = new Timer();
                mScrollTimer.schedule(new TimeTaskScroll(this, mLvRecommended, mRecommendGiftInfo.getWinRecordList()), 20,
                        20);
            }else {
                mLvRecommended.setVisibility(View.GONE);
                mTvRecommended.setVisibility(View.VISIBLE);
                mTvRecommended.setText("暂无成果，快去推荐领奖励吧！");
            }
            if (mRecommendGiftInfo.getmActRuleList() != null && mRecommendGiftInfo.getmActRuleList().size()>0){
                mLlType.setVisibility(View.VISIBLE);
                mLvType.setAdapter(new TypeAdapter(RecommendedCourtesyUI.this, mRecommendGiftInfo.getmActRuleList()));
            }else {
                mLlType.setVisibility(View.GONE);
            }
            //刷新二维码
            inData();
        }
    }

    @Override
    @Event(value = {R.id.tv_recommended_rules})
    public void onClick(View v) {
        switch(v.getId()){
            //推荐规则
            case R.id.tv_recommended_rules:
                if (mRecommendGiftInfo != null) {
                    RecommendedRulesDialogUI.startActivity(this, mRecommendGiftInfo.getRecommendRule());
                }
                break;

        }
    }

    /**
     * For 40000208 with a non-null obj, it stores the info and its share info and fills the lists.
     * It then passes the same info to inDataView, which fills them again, restarts the scroll
     * Timer and redraws the QR code. A null obj changes nothing. Every message returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 分享有礼返回对象
            case 40000208:
                if (msg.obj != null){
                    mRecommendGiftInfo = (RecommendGiftInfo) msg.obj;
                    Log.e("asytest", "mRecommendGiftInfo----->" + mRecommendGiftInfo.toString());
                    // 刷新数据
                    if (mRecommendGiftInfo != null){
                        actShareInfo = mRecommendGiftInfo.getActShareInfo();
                        if (mRecommendGiftInfo != null && mRecommendGiftInfo.getWinRecordList() != null &&mRecommendGiftInfo!=null&&mRecommendGiftInfo.getWinRecordList()!=null&&mRecommendGiftInfo.getWinRecordList().size()>0){
                            mLvRecommended.setVisibility(View.VISIBLE);
                            mTvRecommended.setVisibility(View.GONE);
                            mLvRecommended.setAdapter(new ListAdapter(RecommendedCourtesyUI.this, mRecommendGiftInfo.getWinRecordList()));
                            // Cancelling first keeps at most one scroll Timer running.
                            cancelScrollTimer();
                            mScrollTimer = new Timer();
                            mScrollTimer.schedule(new TimeTaskScroll(this, mLvRecommended, mRecommendGiftInfo.getWinRecordList()), 20,
                                    20);
                        }else {
                            mLvRecommended.setVisibility(View.GONE);
                            mTvRecommended.setVisibility(View.VISIBLE);
                            mTvRecommended.setText("暂无成果，快去推荐领奖励吧！");
                        }

                        if (mRecommendGiftInfo.getmActRuleList() != null && mRecommendGiftInfo.getmActRuleList().size()>0){
                            mLlType.setVisibility(View.VISIBLE);
                            mLvType.setAdapter(new TypeAdapter(RecommendedCourtesyUI.this, mRecommendGiftInfo.getmActRuleList()));
                        }else {
                            mLlType.setVisibility(View.GONE);
                        }
                    }
                    inDataView(mRecommendGiftInfo);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Opens the WeChat share transfer screen with a title, a description and a link. An empty
     * title or description is replaced by default text, and an empty share URL by the download
     * address with the member id. If the reply or its share info is missing, an error toast is
     * shown instead.
     */
    @Override
    public void onHeaderRightButtonClick(View v) {
        if (mRecommendGiftInfo != null && actShareInfo!=null){
            String title = actShareInfo.getTitle();
            String content = actShareInfo.getShareDesc();
            WXShareTransferActivity.startActivity(this, TextHandleUtils.isEmpty(title) ?
                            "嗨！送你两张免费停车券，赶快领取吧。" :title ,TextHandleUtils.isEmpty(content) ?
                            "掌上车秘，停车给力！十万车位，等你驾临。更有百元大礼包等你开启>>":content,
                    !TextHandleUtils.isEmpty(mRecommendGiftInfo.getShareUrl()) ? TextHandleUtils.handleWebUrlFormat(mRecommendGiftInfo.getShareUrl()):"http://park.example/h5/download.html?member_id=" + UserSettings.getMemberId());
        }else {
            showToast("分享信息错误");
        }
    }
    /**
     * 初始化界面
     */
    private void initView() {
        //推荐规则
        mTvRecommendedRules.setOnClickListener(this);
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.ICON);
        getHeader().getTextTitle().setText("推荐有礼");
        getHeader().getRightIconButton().setImageResource(R.drawable.share_icon);
    }

    /**
     * 获取推荐有礼返回
     */
    private void queryRecommendGiftInfo() {
        // With no network the query is never sent, so mRecommendGiftInfo stays null and the
        // fallback QR code remains.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        ShareRecommendManager.queryShareRecommendInfo();
    }

    /**
     * Does nothing when no Timer exists, and clears the field after cancelling, so a repeated call
     * is a no-op.
     */
    private void cancelScrollTimer() {
        if (mScrollTimer != null) {
            mScrollTimer.cancel();
            mScrollTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scroll Timer so its task no longer runs against this activity's list after
        // destruction.
        cancelScrollTimer();
        super.onDestroy();
    }

}
