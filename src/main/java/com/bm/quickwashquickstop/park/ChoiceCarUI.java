/*
 * Lists the user's cars and hands the tapped car back to the launching activity as a result. The
 * list is requested from CarInfoManager in onCreate and again in every onResume. The reply arrives
 * as message 40000081, and on success (arg1 10000 and a non-null obj) the manager's cached list
 * replaces mCarLists and the adapter's data. Message 40000030 triggers another fetch. A row tap,
 * reported through ParkCarListAdapter.OnClickCallback, puts that CarDetail into the result Intent
 * with code -1 and finishes the screen.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.park.adapter.ParkCarListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @desc 选择车辆
 */
public class ChoiceCarUI extends BaseActivity implements ParkCarListAdapter.OnClickCallback {
    @ViewInject(R.id.empty_layout)
    private RelativeLayout mEmptyRl;
    @ViewInject(R.id.car_list_layout)
    private LinearLayout mCarsLl;
    @ViewInject(R.id.list_view)
    private ListView mListView;

    private ParkCarListAdapter mAdapter;
    private List<CarDetail> mCarLists = new ArrayList<CarDetail>();

    /**
     * Message ids registered in onCreate; anything else falls through to default.
     */
    private int[] MSG = {40000081, 40000030,};

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000030:
                CarInfoManager.getCarList();
                break;
            case 40000081:
                if (msg.arg1 == 10000 && msg.obj != null) {
                    mCarLists = CarInfoManager.getCarInfoList();
                    // The empty-state layout and the car list are shown one at a time, depending
                    // on whether the fetched list has cars.
                    if (mCarLists.size() != 0) {
                        mEmptyRl.setVisibility(View.GONE);
                        mCarsLl.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyRl.setVisibility(View.VISIBLE);
                        mCarsLl.setVisibility(View.GONE);
                    }
                    // The adapter gets the new list in both branches, so an empty reply also
                    // clears old rows.
                    mAdapter.updateDataUI(mCarLists);
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycarklist);
        x.view().inject(this);
        // The adapter exists before registering and fetching, so the reply handler can always
        // update it.
        setAdapter();
        registerMessages(MSG);

        CarInfoManager.getCarList();
    }

    @Event(value = {R.id.choose_car_header_back, R.id.add_car_button})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_car_header_back:
                finish();
                break;
            case R.id.add_car_button:
                AddNewCarUI.startActivity(this);
                break;

            default:
                break;

        }
    }

    private void setAdapter() {
        mAdapter = new ParkCarListAdapter(ChoiceCarUI.this, mCarLists, ChoiceCarUI.this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * A caller started this way gets no result back; the result set in onClickCallback reaches
     * only an activity launched with startActivityForResult.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChoiceCarUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onClickCallback(int position) {
        // position indexes mCarLists, which stays in step with the adapter because both are
        // replaced together in handleMessage; the CarDetail travels under the key "CarDetail".
        Intent intent = new Intent(ChoiceCarUI.this, ParkAppointmentUI.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CarDetail", mCarLists.get(position));
        intent.putExtras(bundle);
        // -1 equals Activity.RESULT_OK.
        this.setResult(-1, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, and on later returns, for example from
        // AddNewCarUI, it fetches the list again so the display follows the server.
        CarInfoManager.getCarList();
    }
}
