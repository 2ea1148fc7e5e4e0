/*
 * Shows the violation records found by a vehicle violation query. onCreate registers for message
 * 40000136 and builds an empty list. The button opens AuthenticationCarUI, where the query runs.
 * When 40000136 arrives with arg1 10000, handleMessage reads the saved list back from
 * LonginManager, refreshes the adapter and writes a count summary. Any other status leaves the
 * screen unchanged.
 */
package com.bm.quickwashquickstop.peccancy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.peccancy.model.IllegalInfo;

import java.util.List;

/**
 * 违章查询：在 AuthenticationCarUI 输入车牌、发动机号和车架号查询（car/violation），这里显示查询到的违章记录
 */
public class TrafficQueryMainUI extends BaseActivity implements View.OnClickListener {

    private TextView mSummaryTv;
    private IllegalAdapter mAdapter;

    /**
     * Message ids this activity registers for; each one needs a matching case in handleMessage.
     */
    private int[] messages = {40000136};

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TrafficQueryMainUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_query_main_ui);
        registerMessages(messages);
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("违章查询");
        mSummaryTv = (TextView) findViewById(R.id.traffic_query_summary);
        // The adapter starts with no items, so the list stays empty until a successful 40000136
        // message arrives.
        mAdapter = new IllegalAdapter(this);
        ((ListView) findViewById(R.id.traffic_query_list)).setAdapter(mAdapter);
        findViewById(R.id.traffic_query_but).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.traffic_query_but) {
            // "1" 表示还没有车牌，查询页显示车牌输入框
            AuthenticationCarUI.startActivity(this, "1");
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000136:
                // 查询成功时 LonginManager 已保存违章列表
                if (msg.arg1 == 10000) {
                    // The records come from LonginManager and not from msg.obj, and the list may
                    // be null.
                    List<IllegalInfo> list = LonginManager.getIllegalInfos();
                    mAdapter.setItems(list);
                    mAdapter.notifyDataSetChanged();
                    // A null list counts as zero. With no records the summary reads 暂无违章记录; with
                    // three it reads 共3条违章记录.
                    int count = list == null ? 0 : list.size();
                    mSummaryTv.setText(count == 0 ? "暂无违章记录" : "共" + count + "条违章记录");
                }
                break;
        }
        // false is returned in every case, including after a successful update.
        return false;
    }

    /**
     * Row adapter built on the platform two-line list item. Line one shows date and area; line two
     * shows the act, points deducted and fine.
     */
    private static class IllegalAdapter extends BaseListAdapter<IllegalInfo> {

        IllegalAdapter(Context context) {
            super(context, null);
        }

        @Override
        public View getView(IllegalInfo info, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row has no holder, so each bind looks up both text views again. That stays
                // correct because both texts are rewritten every time.
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getDate() + "  " + info.getArea());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getAct()
                    + "  扣" + info.getFen() + "分  罚款" + info.getMoney() + "元");
            return convertView;
        }
    }
}
