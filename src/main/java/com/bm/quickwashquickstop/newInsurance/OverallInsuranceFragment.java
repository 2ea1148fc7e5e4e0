/*
 * Lists the insurance options of one project type inside a tab fragment, using type "2" for tag 1
 * and "3" otherwise, and drops entries whose type price is "0". The list is built once when the
 * view is created. It is rebuilt into the same adapter when message 40000148 reports code 10000,
 * with registration done in onResume.
 */
package com.bm.quickwashquickstop.newInsurance;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.widght.WrapHeightListView;
import com.bm.quickwashquickstop.newInsurance.adapter.InsurChooseListAdapter;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OverallInsuranceFragment extends BaseAppFragment {
    /**
     * Tab chosen through the arguments; stays 0 when there are none, which selects project type
     * "3".
     */
    private int mTag;

    @ViewInject(R.id.insurance_list_view)
    private WrapHeightListView mListView;
    private InsurChooseListAdapter mChooseListAdapter;

    private int[] msg = {
            40000148};

    /**
     * The tag travels in the arguments bundle so onCreate can read it back.
     */
    public static OverallInsuranceFragment newInstance(int tag) {
        OverallInsuranceFragment fragment = new OverallInsuranceFragment();
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000148:
                // Only a success code rebuilds the list. Registration happens in onResume, after
                // onCreateView, so the adapter from initView already exists.
                if (msg.arg1 == 10000) {//获取保险列表成功
                    List<InsuranceInfo> itenums = getInsuranceBuyList();
                    mChooseListAdapter.updateDataUI(itenums);

                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTag = args.getInt("tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ui_custom_insuracne_fragment, null);
        x.view().inject(view);
        mListView = (WrapHeightListView) view.findViewById(R.id.insurance_list_view);
        initView();
        return view;

    }

    private void initView() {
        List<InsuranceInfo> items = getInsuranceBuyList();
        mChooseListAdapter = new InsurChooseListAdapter(getActivity(), items);
        mListView.setAdapter(mChooseListAdapter);
    }

    /**
     * Builds a new filtered list on each call; a missing project or an empty list yields an empty
     * result, never null.
     */
    private List<InsuranceInfo> getInsuranceBuyList() {
        List<InsuranceInfo> itemNum = new ArrayList<>();
        InsuranceProjectInfo projectInfo = null;
        if (mTag == 1) {
            projectInfo = InsuranceManager.getInsuracneProjectForType("2");
        } else {
            projectInfo = InsuranceManager.getInsuracneProjectForType("3");
        }
        List<InsuranceInfo> itenums = new ArrayList<>();
        if (projectInfo != null) {
            itenums = projectInfo.getInsuranceList();
        }
        if (itenums != null && itenums.size() > 0) {
            for (InsuranceInfo info : itenums) {
                // Skips null entries and those priced exactly "0". For example, prices "0", "150"
                // and "0.00" keep "150" and "0.00", since the match is on text.
                if (info != null && !"0".equals(info.getTypePrice())) {
                    itemNum.add(info);
                }
            }
        }
        return itemNum;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessages(msg);
    }
}
