/*
 * Runs the screen where a member publishes a new shared parking spot listing or edits an existing
 * one, chosen by the mode in the launching intent. onCreate injects the views, then reads the
 * intent and wires the listeners in initView, registers the three message ids, and sends one
 * request plus sets up the date pickers in initData. Replies come back through handleMessage,
 * which fills the park list adapter, the overtime-premium labels and, in edit mode,
 * mSharePublishInfo. Submitting reads the adapter's chosen park, mChooseDely and the form fields,
 * checks them, and calls ShareParkManager.commitPublishInfo, whose reply closes the screen on
 * success.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.customView.CommonLineBreakLayout;
import com.bm.quickwashquickstop.customView.datepicker.CustomDatePicker;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.listener.OnSelectOneTimeListener;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.sharePark.adapter.ShareApplyParkAdapter;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareApplyParkInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePublishInfo;
import com.bm.quickwashquickstop.utils.DialogLoopUtil;
import com.bm.quickwashquickstop.webinterface.ShareDetailPageInfo;
import com.bm.quickwashquickstop.webinterface.ShareInfoPageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * PublishPShareParkUI 发布共享车位页面
 * */
public class PublishPShareParkUI extends BaseActivity implements CommonLineBreakLayout.OnClickPosCallback {

    /**
     * Mode values stored under the "ex_from" extra; initView compares mFrom against them to pick
     * the header, and initData to pick the request.
     */
    public static final int EXTRA_FROM_PUB = 231;//发布
    public static final int EXTRA_FROM_EDIT = 232;//修改
    /**
     * Defaults to EXTRA_FROM_PUB when the intent carries no "ex_from" extra, so the screen falls
     * back to publish mode.
     */
    private int mFrom;
    @ViewInject( R.id.publish_dur_radioGroup )
    private RadioGroup mShareDurTypeGroup;
    @ViewInject( R.id.publish_one_fee_radio )
    private RadioButton mOnceFeeType;
    @ViewInject( R.id.publish_continue_dur_date )
    private RadioButton mContinueDurType;
    @ViewInject( R.id.publish_frist_share_dur_layout )
    private RelativeLayout mFirstShareDurLayout;
    @ViewInject( R.id.publish_second_share_dur_layout )
    private LinearLayout mSecondShareDurLayout;
    @ViewInject( R.id.publish_noc_start_date )
    private TextView mTextNoContueStartDate;
    @ViewInject( R.id.publish_noc_end_date )
    private TextView mTextNoContueEndDate;
    /**
     * Holds the pickers for the start and end date fields of the non-continuous layout; both
     * pickers show dates only and fill mTextNoContueStartDate and mTextNoContueEndDate.
     */
    private CustomDatePicker mCustomDatePicker;
    private CustomDatePicker mEndDatePicker;
    @ViewInject( R.id.publish_fee_radiogroup )
    private RadioGroup mShareFeeTypeGroup;
    @ViewInject( R.id.publish_set_share_price )
    private EditText mTextSharePrice;
    @ViewInject( R.id.publish_share_price_unit )
    private TextView mTextSharePriceUnit;
    @ViewInject( R.id.publish_dur_start_date )
    private TextView mTextContShareStartDate;
    @ViewInject( R.id.publish_dur_end_date )
    private TextView mTextContShareEndDate;
    /**
     * Holds the pickers for the continuous share period; they keep the full "yyyy-MM-dd HH:mm"
     * text, which is what submit sends and timeCompare parses.
     */
    private CustomDatePicker mShareStartDatePicker;
    private CustomDatePicker mShareEndDatePicker;
    @ViewInject( R.id.publish_share_park_listview )
    private WrapHeightListView mParkListView;
    private ShareApplyParkAdapter mApplyAdapter;
    @ViewInject( R.id.publish_share_remark )
    private EditText mTextShareRemark;
    /**
     * Overtime premium options, replaced from ShareParkManager.getShareDelayPriceList in initView
     * and again after each list or detail reply; onClickPosition redraws the labels from this
     * list.
     */
    public List<KindInfo> mChaoShiInfoList = new ArrayList<>();
    @ViewInject( R.id.line_chaoshi_layout )
    private CommonLineBreakLayout mChaoShiLayout;
    /**
     * Kind id of the chosen overtime premium, sent as the delay value on submit; it stays null if
     * the list is empty when first loaded and the user never picks one.
     */
    private String mChooseDely;
    @ViewInject( R.id.publish_share_start_time )
    private TextView mTextShareStartTime;
    @ViewInject( R.id.publish_share_end_time )
    private TextView mTextShareEndTime;
    @ViewInject( R.id.share_pub_scrill_layout )
    private ScrollView mScrollView;
    @ViewInject( R.id.tv_public_share_park_protocol )
    private LinearLayout mTv_public_share_park_protocol;

    /**
     * mWeekCode is only used to query the listing details in edit mode, while mInforCode is passed
     * through unchanged to commitPublishInfo.
     */
    private String mWeekCode;
    private String mInforCode;

    /**
     * Set only by the detail reply (message 40000175), so it stays null in publish mode and
     * updateEditPubInfo then does nothing.
     */
    private SharePublishInfo mSharePublishInfo;

    /**
     * Static launcher; the three extra keys it writes must match the keys initView reads, or the
     * screen silently falls back to publish mode with null codes.
     */
    public static void startActivity( Context context , String weekCode , String inforCode , int from ) {

        Intent intent = new Intent( context , PublishPShareParkUI.class );
        intent.putExtra( "ex_from" , from );
        intent.putExtra( "week_code" , weekCode );
        intent.putExtra( "infor_code" , inforCode );
        context.startActivity( intent );
    }

    private int mAllRLMaxHeight = -1;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        // The layout must be set before x.view().inject resolves the @ViewInject ids, and initView
        // must run before initData, because the request replies use mApplyAdapter and the chaoshi
        // layout.
        setContentView( R.layout.ui_publish_share_park );
        x.view().inject( this );
        initView();
        // Registering before initData sends any request ensures the reply messages are delivered
        // here; msgs is already filled because field initializers run before onCreate.
        registerMessages( msgs );
        initData();
    }

    private void initView() {

        if( getIntent() != null ) {
            mFrom = getIntent().getIntExtra( "ex_from" , EXTRA_FROM_PUB );
            mWeekCode = getIntent().getStringExtra( "week_code" );
            mInforCode = getIntent().getStringExtra( "infor_code" );
        }
        if( mFrom == EXTRA_FROM_EDIT ) {
            // Edit mode passes NONE for the right header slot, so the more-menu icon and
            // onHeaderRightButtonClick are only set up in publish mode.
            initHeader( HeaderParam.ICON , HeaderParam.TEXT , HeaderParam.NONE );
            getHeader().getTextTitle().setText( "修改发布车位信息" );
        } else {
            initHeader( HeaderParam.ICON , HeaderParam.TEXT , HeaderParam.ICON );
            getHeader().getTextTitle().setText( "发布共享车位" );
            getHeader().getRightIconButton().setImageResource( R.drawable.conmon_right_icon );
        }
        // Starts with no data; the list is filled later by handleMessage through updateDataUI.
        mApplyAdapter = new ShareApplyParkAdapter( PublishPShareParkUI.this , null );
        mParkListView.setAdapter( mApplyAdapter );
        mParkListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {

                // The adapter keeps the tapped park's id as the current choice; submit later reads
                // it back with getChooseParkInfo.
                ShareApplyParkInfo parkInfor = ( ShareApplyParkInfo ) parent.getAdapter().getItem( position );
                if( parkInfor != null ) {
                    Log.i( "pubshare" , "onClick:id:  " + parkInfor.getId() );
                    mApplyAdapter.updateChooseInfoUI( parkInfor.getId() );
                }
            }
        } );
        // The first option is preselected and stored in mChooseDely; with an empty or null list,
        // "1" is passed as the selected id but mChooseDely is left unset.
        mChaoShiInfoList = ShareParkManager.getShareDelayPriceList();
        if( mChaoShiInfoList != null && mChaoShiInfoList.size() > 0 ) {
            mChaoShiLayout.setLables( mChaoShiInfoList , mChaoShiInfoList.get( 0 ).getKindId() );
            mChooseDely = mChaoShiInfoList.get( 0 ).getKindId();
        } else {
            mChaoShiLayout.setLables( mChaoShiInfoList , "1" );
        }
        mChaoShiLayout.setCallback( this );
        mFirstShareDurLayout.setVisibility( View.VISIBLE );
        mSecondShareDurLayout.setVisibility( View.GONE );
        // The two radio buttons are in different groups, so both can start checked: once-fee
        // pricing and the continuous share period.
        mOnceFeeType.setChecked( true );
        mContinueDurType.setChecked( true );
        mShareDurTypeGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group , int checkedId ) {

                // Only the continuous choice switches layouts; any other checked id is just logged
                // and leaves the current layout.
                if( mContinueDurType.getId() == checkedId ) {
                    mContinueDurType.setChecked( true );
                    mFirstShareDurLayout.setVisibility( View.VISIBLE );
                    mSecondShareDurLayout.setVisibility( View.GONE );
                }
                Log.i( "pubshare" , "checkedId " + checkedId );
            }
        } );
        mShareFeeTypeGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( RadioGroup group , int checkedId ) {

                // Choosing once-fee sets the price unit label to per-period, which matches the
                // price read on submit.
                if( mOnceFeeType.getId() == checkedId ) {
                    mTextSharePriceUnit.setText( "元/时段" );
                    mOnceFeeType.setChecked( true );
                }
            }
        } );
        // Keeps the soft keyboard hidden on entry even though the price field is editable.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
    }

    @Override
    public void onHeaderRightButtonClick( View view ) {

        super.onHeaderRightButtonClick( view );
        DialogLoopUtil.showShareMoreMenu( PublishPShareParkUI.this , view );
    }

    private void initData() {

        // Exactly one network request is sent per mode. The pickers are set up synchronously
        // afterwards, so their current-time defaults are on screen before any reply, and in edit
        // mode updateEditPubInfo later overwrites the continuous dates.
        if( mFrom == EXTRA_FROM_PUB ) {
            queryApplyParkCodeList();
        } else if( mFrom == EXTRA_FROM_EDIT ) {
            getMemberShareDetails( mWeekCode );
        }
        initEndPicker();
        initStartPicker();
        initStartSharePicker();
        initEndSharePicker();
    }

    private void updateEditPubInfo() {

        if( mSharePublishInfo != null ) {
            // Only share type "3" and post type "1" are applied; any other value leaves the
            // defaults that initView and the pickers set.
            if( "3".equals( mSharePublishInfo.getShareType() ) ) {//3为持续时间
                mContinueDurType.setChecked( true );

                mFirstShareDurLayout.setVisibility( View.VISIBLE );
                mSecondShareDurLayout.setVisibility( View.GONE );

                mTextContShareStartDate.setText( mSharePublishInfo.getShareStartDate() );
                mTextContShareEndDate.setText( mSharePublishInfo.getShareEndDate() );
            }

            if( "1".equals( mSharePublishInfo.getPostType() ) ) {
                mTextSharePriceUnit.setText( "元/时段" );
                mOnceFeeType.setChecked( true );
                mTextSharePrice.setText( mSharePublishInfo.getPackAmount() );
            }

        }
    }

    private void initEndPicker() {

        // Formats the current time and keeps only the text before the first space, so the field
        // shows just the date part; the picker's result is cut the same way.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm" , Locale.CHINA );
        String nowDate = sdf.format( new Date() );
        mTextNoContueEndDate.setText( nowDate.split( " " )[ 0 ] );
        mEndDatePicker = new CustomDatePicker( PublishPShareParkUI.this , new CustomDatePicker.ResultHandler() {
            @Override
            public void handle( String time ) {

                mTextNoContueEndDate.setText( time.split( " " )[ 0 ] );
            }
        } , "2010-01-01 00:00" , "2020-01-01 00:00" );
        // Specific time is turned off and looping is disabled, and the picker opens within the
        // fixed range passed above.
        mEndDatePicker.showSpecificTime( false );
        mEndDatePicker.setIsLoop( false );
    }

    private void initStartPicker() {

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm" , Locale.CHINA );
        String nowDate = sdf.format( new Date() );
        mTextNoContueStartDate.setText( nowDate.split( " " )[ 0 ] );
        mCustomDatePicker = new CustomDatePicker( PublishPShareParkUI.this , new CustomDatePicker.ResultHandler() {
            @Override
            public void handle( String time ) {

                Log.e( "asytesy" , "mTextNoContueStartDate---->" + mTextNoContueStartDate.toString() );
                mTextNoContueStartDate.setText( time.split( " " )[ 0 ] );
            }
        } , "2010-01-01 00:00" , "2020-01-01 00:00" );
        mCustomDatePicker.showSpecificTime( false );
        mCustomDatePicker.setIsLoop( false );
    }

    /**
     * Unlike the two date-only pickers, this one keeps the whole date and time string, because
     * submit sends it as startDate and checks it with timeCompare.
     */
    private void initStartSharePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm" , Locale.CHINA );
        String nowDate = sdf.format( new Date() );
        mTextContShareStartDate.setText( nowDate );
        mShareStartDatePicker = new CustomDatePicker( PublishPShareParkUI.this , new CustomDatePicker.ResultHandler() {
            @Override
            public void handle( String time ) {

                Log.e( "asytesy" , "mTextNoContueStartDate---->" + mTextContShareStartDate.toString() );
                mTextContShareStartDate.setText( time );
            }
        } , "2010-01-01 00:00" , "2100-01-01 00:00" );
        mShareStartDatePicker.showSpecificTime( true );
        mShareStartDatePicker.setIsLoop( false );
    }

    /**
     * Mirrors initStartSharePicker for the end of the continuous period; its text is sent as
     * endDate on submit without comparing it to the start.
     */
    private void initEndSharePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm" , Locale.CHINA );
        String nowDate = sdf.format( new Date() );
        mTextContShareEndDate.setText( nowDate );
        mShareEndDatePicker = new CustomDatePicker( PublishPShareParkUI.this , new CustomDatePicker.ResultHandler() {
            @Override
            public void handle( String time ) {

                mTextContShareEndDate.setText( time );
            }
        } , "2010-01-01 00:00" , "2100-01-01 00:00" );
        mShareEndDatePicker.showSpecificTime( true );
        mShareEndDatePicker.setIsLoop( false );
    }

    /**
     * xUtils binds this method as the click handler for every id listed, and the switch below
     * routes on the clicked view's id.
     */
    @Event( {
            R.id.publish_share_start_time_layout , R.id.publish_share_end_time_layout ,
            R.id.publish_noc_start_date_layout , R.id.publish_noc_end_date_layout , R.id.publish_dur_start_date_layout ,
            R.id.publish_dur_end_date_layout , R.id.publish_commit_but , R.id.pub_chaoshi_price_tip , R.id.tv_public_share_park_protocol
    } )
    private void onClick( View v ) {

        switch( v.getId() ) {
            case R.id.tv_public_share_park_protocol:
                ActionWebActivity.startActivity( this , "发布共享协议" , "http://share.example/h5/share_agreement.html" , true );
                break;
            case R.id.publish_noc_start_date_layout:
                //开始时间
                mCustomDatePicker.show( mTextNoContueStartDate.getText().toString() );
                break;
            case R.id.publish_noc_end_date_layout:
                //结束时间
                mEndDatePicker.show( mTextNoContueEndDate.getText().toString() );
                break;
            case R.id.publish_dur_start_date_layout:
                //持续分享开始时间
                mShareStartDatePicker.show( mTextContShareStartDate.getText().toString() );
                break;
            case R.id.publish_dur_end_date_layout:
                //持续分享结束时间
                mShareEndDatePicker.show( mTextContShareEndDate.getText().toString() );
                break;
            case R.id.publish_share_start_time_layout:
                //开始时刻
                DialogLoopUtil.getInstance( PublishPShareParkUI.this ).showOneTimePicker( this , mTextShareStartTime , new OnSelectOneTimeListener() {
                    @Override
                    public void onSelectTime( String data ) {

                        mTextShareStartTime.setText( data );
                    }
                } );
                break;
            case R.id.publish_share_end_time_layout:
                //结束时刻
                DialogLoopUtil.getInstance( PublishPShareParkUI.this ).showOneTimePicker( this , mTextShareEndTime , new OnSelectOneTimeListener() {
                    @Override
                    public void onSelectTime( String data ) {

                        mTextShareEndTime.setText( data );
                    }
                } );
                break;
            case R.id.pub_chaoshi_price_tip:
                //超时溢价说明
                ShareParkAlertDlgUI.startActivity( PublishPShareParkUI.this , "超时溢价" , "超出共享时段后的费用将按照该停车场临停费用x" + "相应的倍数" , "知道了" , 0 , null );
                break;
            case R.id.publish_commit_but:
                //提交发布信息
                if( showNetworkUnavailableIfNeed() ) {
                    return;
                }
                ShareApplyParkInfo parkInfor = mApplyAdapter.getChooseParkInfo();
                // A chosen park with an empty id is rejected the same way as no choice at all.
                if( parkInfor == null || TextHandleUtils.isEmpty( parkInfor.getId() ) ) {
                    showToast( "请选择已申请的停车位" );
                    return;
                }
                // Fields not filled in below are sent as empty strings, and postType is fixed to
                // "1".
                String packAmount = "";//共享价格
                String shareStartTime = "";
                String shareEndTime = "";
                String shareType = "";
                String postType = "1";
                String startDate = "";//开始日期(没有就为"")
                String endDate = "";//结束日期(没有就为"")
                if( mContinueDurType.isChecked() ) {
                    //持续时间
                    startDate = mTextContShareStartDate.getText().toString();
                    endDate = mTextContShareEndDate.getText().toString();
                    shareType = "3";
                } else {
                    shareType = "3";
                }
                // A price is required only while once-fee is checked; otherwise packAmount is sent
                // empty.
                if( mOnceFeeType.isChecked() ) {
                    packAmount = mTextSharePrice.getText().toString();
                    if( TextHandleUtils.isEmpty( packAmount ) ) {
                        showToast( "请输入共享价格" );
                        return;
                    }
                }
                String remark = mTextShareRemark.getText().toString();
                Log.e( "asytest" , "now--->" + getNowTime() + "start--->" + mTextNoContueStartDate.getText().toString()
                        + "startTime--->startDate--->" + startDate );
                // Passes only when startDate parses and is strictly after the current minute. An
                // empty start, as in the non-continuous branch, fails parsing, so timeCompare
                // returns false. A start equal to the current minute is refused as well.
                boolean timeLegal = timeCompare( startDate , getNowTime() ) || timeCompare( "" , getNowTime() );

                if( !timeLegal ) {
                    ShareParkAlertDlgUI.startActivity( PublishPShareParkUI.this , "温馨提示" , "共享车位发布的起始时间不能早于当前时间" , "知道了" , 0 , null );
                    return;
                }
                // The server reply arrives as message 40000176; no waiting dialog is shown here,
                // so that branch dismisses none.
                ShareParkManager.commitPublishInfo( mInforCode , parkInfor.getId() , packAmount , shareType , shareStartTime , postType ,
                        mChooseDely , shareEndTime , "" , startDate , endDate , remark );
                break;
        }
    }

    private void queryApplyParkCodeList() {

        if( showNetworkUnavailableIfNeed() ) {
            return;
        }
        // The waiting dialog is shown with 8000 passed as its limit and is dismissed by the
        // 40000174 reply branch.
        showWaitingDialog( "加载中..." , 8000 );
        ShareParkManager.getApplyShareParkCodeList();
    }

    private void getMemberShareDetails( String weekcode ) {

        if( showNetworkUnavailableIfNeed() ) {
            return;
        }
        // The reply comes back as message 40000175, which fills the adapter and the edit form.
        showWaitingDialog( "加载中..." , 8000 );
        ShareParkManager.getMemberShareDetails( weekcode );
    }

    /**
     * 超时溢价选择回调
     * */
    @Override
    public void onClickPosition( KindInfo info ) {

        // Redraws the labels with the tapped option marked and stores its id for submit; null taps
        // are ignored.
        if( info == null ) {
            return;
        }
        mChaoShiLayout.setLables( mChaoShiInfoList , info.getKindId() );
        mChooseDely = info.getKindId();
    }

    /**
     * 获取当前时间 (yyyy-MM-dd HH:mm)
     */
    public static String getNowTime() {

        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
        Date curDate = new Date( System.currentTimeMillis() );
        Calendar calendar = Calendar.getInstance();
        String nowDate = formatter.format( calendar.getTime() );
        return nowDate;
    }

    /**
     * 判断开始时间是否大于结束时间，解析失败时返回false
     */
    public static boolean timeCompare( String startTime , String endTime ) {

        try {
            final SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            final Date startDate = format.parse( startTime );
            final Date endDate = format.parse( endTime );
            return startDate.getTime() > endDate.getTime();
        } catch( final Exception e ) {
        }
        return false;
    }

    /**
     * Message ids this screen registers for; each id must also have a case in handleMessage.
     */
    private int[] msgs = new int[] {
            40000174 ,//停车场申请列表
            40000175 ,//详情信息
            40000176 ,//提交发布信息
    };

    /**
     * Every branch returns false, and an arg1 of 10000 is treated as success in each case.
     */
    @Override
    protected boolean handleMessage( Message msg ) {

        String msgStr = "";
        ShareInfoPageInfo pageInfo;
        ShareDetailPageInfo sharePageInfo;
        switch( msg.what ) {
            //             停车场申请列表
            case 40000174:
                // The dialog is dismissed before the result code is checked, so it also closes on
                // a failed reply.
                dismissWaitingDialog();
                if( msg.arg1 == 10000 ) {
                    if( msg.obj != null ) {
                        pageInfo = ( ShareInfoPageInfo ) msg.obj;
                        if( pageInfo != null ) {
                            // The null check after the cast never fails, since msg.obj was already
                            // checked; a non-null list replaces the adapter data.
                            mApplyAdapter.updateDataUI( pageInfo.getInfoList() );
                        }
                    }
                    // The overtime options are reloaded after the reply, and the first option is
                    // selected again, which replaces any earlier choice.
                    mChaoShiInfoList = ShareParkManager.getShareDelayPriceList();
                    if( mChaoShiInfoList != null && mChaoShiInfoList.size() > 0 ) {
                        mChaoShiLayout.setLables( mChaoShiInfoList , mChaoShiInfoList.get( 0 ).getKindId() );
                        mChooseDely = mChaoShiInfoList.get( 0 ).getKindId();
                    } else {
                        mChaoShiLayout.setLables( mChaoShiInfoList , "1" );
                    }
                }
                break;
            //             详情信息
            case 40000175:
                dismissWaitingDialog();
                if( msg.arg1 == 10000 ) {
                    if( msg.obj != null ) {
                        sharePageInfo = ( ShareDetailPageInfo ) msg.obj;
                        if( sharePageInfo != null ) {
                            mSharePublishInfo = ( SharePublishInfo ) sharePageInfo.getShareDetailInfo();
                            if( mSharePublishInfo != null ) {
                                mApplyAdapter.updateDataUI( mSharePublishInfo.getmApplyParkList() );
                            }
                        }
                    }
                    // Runs even when the reply carried no object; it is a no-op while
                    // mSharePublishInfo is null.
                    updateEditPubInfo();
                    String defayTime = "";
                    if( mSharePublishInfo != null ) {
                        defayTime = mSharePublishInfo.getDelayPrice();
                    }
                    mChaoShiInfoList = ShareParkManager.getShareDelayPriceList();
                    if( mChaoShiInfoList != null && mChaoShiInfoList.size() > 0 ) {
                        // Selects the listing's stored delay price as the label id; when no detail
                        // was parsed, defayTime stays "" and mChooseDely becomes "" too.
                        mChaoShiLayout.setLables( mChaoShiInfoList , defayTime );
                        mChooseDely = defayTime;
                    } else {
                        mChaoShiLayout.setLables( mChaoShiInfoList , "1" );
                    }
                }
                break;
            //             提交发布信息
            case 40000176:
                msgStr = "";
                if( msg.obj != null ) {
                    msgStr = ( String ) msg.obj;
                }
                // Both success and code 70003 close the screen. Code 70003 shows the server text,
                // or a no-certification message when that text is empty.
                if( msg.arg1 == 10000 ) {
                    showToast( "发布成功" );
                    finish();
                } else if( msg.arg1 == 70003 ) {
                    showToast( TextHandleUtils.isEmpty( msgStr ) ? "没有认证信息，不能发布" : msgStr );
                    finish();
                } else {
                    // Any other code keeps the form open so the user can resubmit, and shows the
                    // server text or a generic retry message.
                    showToast( TextHandleUtils.isEmpty( msgStr ) ? "发布失败，请重试" : msgStr );
                }
                break;
        }
        return false;
    }


}
