/*
 * Shows the custom-plan items for one licence number in a list. newInstance stores the licence in
 * the arguments, onCreate reads it back, and onCreateView builds the adapter from
 * getInsuranceBuyList. After onResume registers for message 40000148, each such message with arg1
 * 10000 rebuilds the list from InsuranceManager and pushes it to the adapter.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.newInsurance.adapter.InsurChooseListAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class CustomInsuranceFragment extends BaseAppFragment {

    private WrapHeightListView mListView;
    /**
     * Licence number from the car_num argument; null when the fragment is created without
     * arguments.
     */
    private String mLincenseNum;
    private InsurChooseListAdapter mChooseListAdapter;

    private int[] msg = {40000148};

    public static CustomInsuranceFragment newInstance(String carNum){
        CustomInsuranceFragment fragment = new CustomInsuranceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("car_num", carNum);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            case 40000148:
                // Any other arg1 value leaves the list as it was.
                if(msg.arg1 == 10000){
                    Log.i("chen", "handleMessage: mLincenseNum : "+mLincenseNum);
                    mChooseListAdapter.updateDataUI(getInsuranceBuyList());
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            mLincenseNum = bundle.getString("car_num");
            Log.i("chen", "mLicnse: " + mLincenseNum);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view does not take layout params from container.
        View v = inflater.inflate(R.layout.ui_custom_insuracne_fragment, null);
        mListView = (WrapHeightListView) v.findViewById(R.id.insurance_list_view);

        // initView uses mListView, so it must run after the lookup above.
        initView();
        return v;
    }

    private void initView() {

        mChooseListAdapter = new InsurChooseListAdapter(getActivity(), getInsuranceBuyList());
        mListView.setAdapter(mChooseListAdapter);

    }

    /**
     * Uses plan type "4" when a modify key is stored for this licence, else type "1", regardless
     * of the pager page. Null items and items priced "0" are dropped, so a plan of three items
     * with one priced "0" shows two rows.
     */
    private List<InsuranceInfo> getInsuranceBuyList(){
        List<InsuranceInfo> insuranceInfo = new ArrayList<>();
        InsuranceProjectInfo projectInfo;
        if(!TextHandleUtils.isEmpty(UserSettings.getInsuranceModifyKey(mLincenseNum))){
            Log.i("chen", "getInsuranceBuyList  TAG_ZIXUAN ");
            projectInfo = InsuranceManager.getInsuracneProjectForType("4");
        }else{
            projectInfo = InsuranceManager.getInsuracneProjectForType("1");
            Log.i("chen", "getInsuranceBuyList  TAG_jinjing ");
        }

        List<InsuranceInfo> buyList = new ArrayList<>();
        if(projectInfo != null){
            buyList = projectInfo.getInsuranceList();
        }

        if(buyList != null && buyList.size() > 0){
            for (InsuranceInfo info : buyList){
                if(info == null || "0".equals(info.getTypePrice())){
                    continue;
                }
                insuranceInfo.add(info);
            }
        }
        return insuranceInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here rather than in onCreate means messages are handled only after
        // onCreateView has built mChooseListAdapter.
        registerMessages(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
