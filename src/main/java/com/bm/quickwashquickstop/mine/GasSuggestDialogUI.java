/*
 * Lets the user report problems with a gas station by ticking entries in a fixed list of seven
 * reasons and submitting them. The station arrives as a serializable extra, and the reasons are
 * shown through GasSuggestAdapter, whose getChooseGasList returns the chosen entries as one
 * string. Submit checks the network, a non-empty choice and the station, then shows a waiting
 * dialog and calls GasStationManager.submitGasSuggestInfo. The reply arrives as message 40000086,
 * registered in onCreate; handleMessage closes the screen on success.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.mine.adapter.GasSuggestAdapter;
import com.bm.quickwashquickstop.mine.model.GasSuggestInfo;
import com.bm.quickwashquickstop.park.manager.GasStationManager;
import com.bm.quickwashquickstop.park.model.GasStationInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加油站建议
 * 
 */
public class GasSuggestDialogUI extends BaseActivity {
    public static final String EXTRA_GAS_INFO = "extra_gas_info";

    @ViewInject(R.id.gas_suggest_listview)
    private WrapHeightListView mListView;

    private GasSuggestAdapter mAdapter;
    
    /**
     * Message codes passed to registerMessages; handleMessage acts only on this one.
     */
    private int[] msg = new int[] { 40000086 };
    
    private GasStationInfo mGasInfo;
    
    @Override
    protected boolean handleMessage(Message msg) {
        // An arg1 of 10000 is the only result treated as success and closes the screen; any other
        // value keeps it open so the user can resend. False is returned in every case.
        if (msg.what == 40000086) {
            if (msg.arg1 == 10000) {
                showToast("提交成功");
                finish();
            } else {
                showToast("提交失败，请重试");
            }
        }
        return false;
    }

    /**
     * With a null info no extra is written, mGasInfo stays null and submit is refused.
     */
    public static void startActivity(Context ctx, GasStationInfo info) {
        Intent intent = new Intent(ctx, GasSuggestDialogUI.class);
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_GAS_INFO, info);
            intent.putExtras(bundle);
        }
        ctx.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gas_suggest_dialog);
        x.view().inject(this);
        initView();
        registerMessages(msg);
    }

    private void initView() {
        if (getIntent() != null) {
            mGasInfo = (GasStationInfo) getIntent().getSerializableExtra(EXTRA_GAS_INFO);
        }
        
        // Display order follows the add calls, not the variable numbers: closed, price, location,
        // service, then the three oil-quality entries. Every entry starts unselected.
        List<GasSuggestInfo> list = new ArrayList<GasSuggestInfo>();
        GasSuggestInfo info = new GasSuggestInfo();
        info.setName("加油站已关闭");
        info.setSelect(false);
        GasSuggestInfo info6 = new GasSuggestInfo();
        info6.setName("价格不符");
        info6.setSelect(false);
        GasSuggestInfo info2 = new GasSuggestInfo();
        info2.setName("位置错误");
        info2.setSelect(false);
        GasSuggestInfo info3 = new GasSuggestInfo();
        info3.setName("提供的服务不符");
        info3.setSelect(false);
        GasSuggestInfo info1 = new GasSuggestInfo();
        info1.setName("油品差：起步无力");
        info1.setSelect(false);
        GasSuggestInfo info4 = new GasSuggestInfo();
        info4.setName("油品差：动力不足");
        info4.setSelect(false);
        GasSuggestInfo info5 = new GasSuggestInfo();
        info5.setName("油品差：噪声大");
        info5.setSelect(false);
        list.add(info);
        list.add(info6);
        list.add(info2);
        list.add(info3);
        list.add(info1);
        list.add(info4);
        list.add(info5);
        mAdapter = new GasSuggestAdapter(this, list);
        mListView.setAdapter(mAdapter);
    }

    @Event({R.id.gas_commit_but, R.id.gas_suggest_delete_but})
    private void onClick(View view) {
        switch(view.getId()) {
            case R.id.gas_commit_but:
                // When this reports no network, submit stops before reading the choice.
                if(showNetworkUnavailableIfNeed()){
                    return;
                }
                // The adapter joins the ticked reasons into one string; an empty result means
                // nothing was chosen.
                String str = mAdapter.getChooseGasList();
                if (TextHandleUtils.isEmpty(str)) {
                    showToast("请选择");
                    return;
                }
                // The waiting dialog is shown and the request is sent only when a station was
                // passed in.
                if (null == mGasInfo) {
                    showToast("提交失败，请重试");
                    return;
                }
                showWaitingDialog("提交中...", 4000);
                if (null != mGasInfo) {
                    // Name, address, latitude and longitude go out as strings, with the chosen
                    // reasons as the last argument.
                    GasStationManager.submitGasSuggestInfo(mGasInfo.getGasSName(), mGasInfo.getGasSAddress(), mGasInfo.getGasLat() + "", mGasInfo.getGasLng() + "", str);
                }
                break;
            case R.id.gas_suggest_delete_but:
                finish();
                break;
        }
        
    }
}
