/*
 * Shows the user's cars in a pull-refresh list. onCreate registers for the car messages, attaches
 * an adapter over an empty list, hides the layout's top bar and asks CarInfoManager for the cars.
 * When the car-list message arrives with arg1 equal to 10000, the adapter is given
 * CarInfoManager's list. A second handled message closes the waiting dialog and, on 10000,
 * finishes the activity.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.customView.PullRefreshView;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.adapter.MyCarAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的车辆列表
 */
public class MyCarListUI extends BaseActivity {

    /**
     * Message ids registered in onCreate; handleMessage acts on 40000081 and 40000136 and returns
     * without action for any other.
     */
    private int[] messages = new int[] {
            40000081,
            40000030,
            40000136,
           };

    @ViewInject(R.id.top_layout)
    private LinearLayout mTopLl;
    @ViewInject(R.id.list_view)
    private PullRefreshView mListView;
    private MyCarAdapter mAdapter;
    List<CarDetail> mItems = new ArrayList<CarDetail>();
    
    
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
        case 40000081:         //获取车辆信息
            if(message.arg1==10000){

                // The adapter takes the manager's list and is told to redraw; any other result
                // code keeps the rows already shown.
                mAdapter.setItems(CarInfoManager.getCarInfoList());
                mAdapter.notifyDataSetChanged();
            }
            break;
        case 40000136:
            dismissWaitingDialog();
            if(message.arg1==10000){
                finish();
            }
            break;

        }
        return false;
    }
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCarListUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illega_list_layout);
        x.view().inject(this);
        registerMessages(messages);
        setAdapter();
        // The shared list layout has a top bar that this screen does not use, so it is hidden.
        mTopLl.setVisibility(View.GONE);
        getDataFromNet();
    }
    
    
    
    private void setAdapter() {

        mAdapter = new MyCarAdapter(this, mItems);

        mListView.setAdapter(mAdapter);
    }



    // 获取数据
    private void getDataFromNet() {
        // The call returns nothing here; the result arrives later as a message in handleMessage.
        CarInfoManager.getCarList();
    }

}
