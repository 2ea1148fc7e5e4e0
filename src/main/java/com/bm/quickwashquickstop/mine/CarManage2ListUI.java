/*
 * Shows the signed-in user's bound cars and lets the user add, unbind, verify and toggle auto-pay
 * for each one. onCreate wires the views, reads the intent extras and requests the list through
 * CarInfoManager.getCarList. It also registers for message codes, which arrive in handleMessage. A
 * refresh copies CarInfoManager.getCarInfoList into mCarsList, which CarInfoList2Adapter reads
 * directly, then updates the empty-state view. Unbinding goes through a confirmation dialog and
 * then a deleteCar form post whose success reloads the list. When started with from_where set to
 * FROM_OTHER, tapping a row returns that CarDetail to the caller and closes the screen.
 */
package com.bm.quickwashquickstop.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.customView.dialog.AppCustomDialog;
import com.bm.quickwashquickstop.customView.switcher.SwitchButton;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.login.manger.LonginManager;
import com.bm.quickwashquickstop.main.AddNewCarUI;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.peccancy.CarAuthorizationUI;
import com.bm.quickwashquickstop.peccancy.model.IllegalEntity;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 绑定车辆管理的界面
 *
 */
public class CarManage2ListUI extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "from_where" extra. FROM_MY is used when the extra is absent, and only
     * FROM_OTHER makes a row tap return a car.
     */
    public static final String FROM_MY = "from_my";
    public static final String FROM_OTHER = "from_other";
    /**
     * Result code handed to setResult when a car is picked in FROM_OTHER mode; the chosen
     * CarDetail travels under the key "car_info".
     */
    public static final int MSG_SELECT_CAR_SUCCESS = 0x03;
    /**
     * Request code matched in onActivityResult; a RESULT_OK there shows a modify or delete toast
     * and reloads the list.
     */
    public static final int MSG_GET_CAR_DETAILS = 0x02;

    private static final int MSG_GET_USER_CARS_INFO = 0x00;
    /**
     * Request code matched in onActivityResult; only a RESULT_OK under it shows the add toast and
     * reloads.
     */
    private static final int MSG_ADD_NEW_CAR = 0x01;
    private ListView mCarListView;
    private CarInfoList2Adapter mAdapter;
    private Handler mHandler;
    private Gson mGson;
    /**
     * Backing list for the adapter, replaced wholesale from CarInfoManager when a 40000081 message
     * carries arg1 10000. Until then it is null, and the adapter then reports zero rows.
     */
    private List<CarDetail> mCarsList;
    private String mCarId;
    public String fromWhere;
    private TextView mTextTitle;
    @ViewInject(R.id.no_data)
    private TextView mNoDataTips;
    /**
     * Codes passed to registerMessages in onCreate; a code listed here only has an effect if
     * handleMessage has a case for it.
     */
    private int[] messages = new int[]{
            40000030,
            40000081,//car信息刷新
            40000136,
            40000067,
            40000138
    };
    private String mAuthenCarNum;
    AppCustomDialog mDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMessages(40000136);

    }

    @Override
    protected boolean handleMessage(Message msg) {

        // Every branch falls through to return false.
        switch (msg.what) {
            case 40000030:
                updateData();
                break;
            case 40000081:
                dismissWaitingDialog();
                // Only arg1 10000 replaces mCarsList; any other value keeps the old rows. Either
                // way the empty tip is recomputed, so an empty list shows the
                // connectivity-dependent icon and text.
                if (msg.arg1 == 10000) {
                    mCarsList = CarInfoManager.getCarInfoList();
                    mAdapter.notifyDataSetChanged();

                    if (mAdapter.getCount() <= 0) {
                        setNoDataTips();
                        mNoDataTips.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataTips.setVisibility(View.GONE);
                    }
                } else {
                    if (mAdapter.getCount() <= 0) {
                        setNoDataTips();
                        mNoDataTips.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataTips.setVisibility(View.GONE);
                    }
                }
                break;
            case 40000136: //违章查询
                dismissWaitingDialog();
                // A toast appears only when arg1 is 10000 and the entity is null or its state is
                // not "1". Other arg1 values only close the waiting dialog.
                if (msg.arg1 == 10000) {
                    IllegalEntity illegalEntity = (IllegalEntity) msg.obj;
                    if (illegalEntity != null && illegalEntity.getState().equals("1")) {
                        break;
                    }
                    showToast("查询失败");
                }
                break;

            // Both codes re-request the car list without opening a waiting dialog.
            case 40000067:

                dismissWaitingDialog();
                CarInfoManager.getCarList();
                break;
            case 40000138:
                CarInfoManager.getCarList();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_car_manager_list);
        // Fills @ViewInject fields such as mNoDataTips. It must run before setNoDataTips and
        // before any message is handled, since both dereference that view.
        x.view().inject(this);
        // initView creates mAdapter before updateData checks it, and initData sets fromWhere
        // before any row tap can read it.
        initView();
        initHeaderView();
        initData();
        updateData();
        setNoDataTips();
        registerMessages(messages);
    }

    @Override
    public void onClick(View view) {

    }

    public void initHeaderView() {
        mTextTitle.setText("车辆管理");
    }

    public void initView() {
        mCarListView = (ListView) findViewById(R.id.id_car_list);
        mTextTitle = (TextView) findViewById(R.id.car_manager_title);
        findViewById(R.id.car_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.add_car_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCarsList != null) {
                    // Adding is allowed only while fewer than 7 cars are bound. While mCarsList is
                    // still null, before the first load, the tap does nothing at all.
                    if (mCarsList.size() < 7) {
                        // 跳转添加页面
                        AddNewCarUI.startActivity(CarManage2ListUI.this);
                    } else {
                        Toast toast = Toast.makeText(CarManage2ListUI.this, null, Toast.LENGTH_LONG);
                        toast.setText("绑定车辆数目已达到上限！");
                        toast.show();
                    }
                }
            }
        });

        mAdapter = new CarInfoList2Adapter();
        mCarListView.setAdapter(mAdapter);

        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CarDetail item = (CarDetail) adapterView.getAdapter().getItem(i);
                Log.i("chen", "onItemCarList  item:  ");
                if (item == null) return;

                // fromWhere is never null here because initData defaults it. In FROM_MY mode a tap
                // has no effect.
                if (fromWhere.equals(FROM_OTHER)) {
                    Intent result = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("car_info", item);
                    result.putExtras(bundle);

                    // The result code is MSG_SELECT_CAR_SUCCESS (3), not RESULT_OK, so the caller
                    // must compare against this constant.
                    CarManage2ListUI.this.setResult(MSG_SELECT_CAR_SUCCESS, result);
                    CarManage2ListUI.this.finish();
                }
            }
        });
    }

    private void deleteCarById(String carId) {

        // Form fields: act, op=deleteCar, the stored account key and the car id. The response goes
        // to DeleteCarListener on success or failure.
        RequestBody body = new FormEncodingBuilder()
                .add("act", "member_index")
                .add("op", "deleteCar")
                .add("key", UserSettings.getAccountKey())
                .add("car_id", carId).build();
        Log.i("chen", "deleteCarById:  carId:  " + carId);
        OkHttpUtil.post(CarManage2ListUI.this, "https://server.example/mobile/mobile/index.php/", body, new DeleteCarListener());

    }

    private class DeleteCarListener implements OkHttpUtil.GetJsonListener {

        @Override
        public void onSuccess(JSONObject json) {
            Log.i("chen", "delete Car  json: " + json.toString());
            // The JSON body is only logged, not checked. Any success callback broadcasts 40000032
            // and reloads the list.
            MessageProxy.sendEmptyMessage(40000032);
            updateData();
        }

        @Override
        public void onFailure() {
            // On failure the list is left as is and only a toast is shown.
            showToast("解绑失败");
        }
    }

    private void setNoDataTips() {
        Drawable change;
        String netTips;
        //是不是连着网络
        if (NetworkHelper.isConnected(this)) {
            change = getResources().getDrawable(R.mipmap.icon_empty_park_order);
            netTips = "亲,还没有绑定车辆哦~";
        } else {
            change = getResources().getDrawable(R.mipmap.icon_no_network);
            netTips = "亲,没网啦~";
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without this the top icon would not show.
        change.setBounds(0, 0, change.getMinimumWidth(), change.getMinimumHeight());
        mNoDataTips.setCompoundDrawables(null, change, null, null);
        mNoDataTips.setText(netTips);
    }

    /**
     * A missing car_id extra becomes "" and a missing from_where extra becomes FROM_MY.
     */
    public void initData() {
        fromWhere = getIntent().getStringExtra("from_where");
        mCarId = getIntent().getStringExtra("car_id");
        mCarId = mCarId == null ? "" : mCarId;
        if (fromWhere == null) {
            fromWhere = FROM_MY;
        }

        // InnerHandler keeps only a weak reference and forwards messages to this activity's
        // handleMessage.
        mHandler = new InnerHandler(this);
        mGson = new Gson();
    }

    public void updateData() {
        //如果没有网显示提示框并返回
        if (showNetworkUnavailableIfNeed()) {
            if (mAdapter != null && mAdapter.getCount() <= 0) {
                mNoDataTips.setVisibility(View.VISIBLE);
            }

            return;
        }

        // This dialog is dismissed in the 40000081 branch of handleMessage.
        showWaitingDialog("正在加载中...");
        CarInfoManager.getCarList();
    }

    /**
     * 展示删除对话框
     *
     * @param cardId
     */
    private void showDialog(final String cardId) {
        // cardId is final so the anonymous callback can capture it. Deletion and dismissal happen
        // only when the callback passes true.
        mDialog = new AppCustomDialog(this, R.style.dialog, "解除绑定", "解绑后，将无法查询该车辆的停车信息，确定要解绑吗？", "取消", "解绑", new AppCustomDialog.OnCloseCallBack() {
            @Override
            public void onCloseClick(boolean isBtnParmer) {
                if (isBtnParmer) {
                    deleteCarById(cardId);
                    mDialog.dismiss();
                }
            }
        });
        mDialog.show();
    }

    /**
     * Despite the parameter name, the value is compared with each car's getCar_id. Null entries
     * are skipped, and the first match or null is returned.
     */
    private CarDetail getChooseCarDetail(String carNum) {

        if (mCarsList != null) {
            for (CarDetail car : mCarsList) {
                if (car != null && carNum.equals(car.getCar_id())) {
                    return car;
                }
            }
        }

        return null;
    }

    public void modifyDefaultCar(CarDetail car) {

        // A null car returns before any request is built.
        if (car == null) return;
        RequestBody body = new FormEncodingBuilder()
                .add("act", "member_index")
                .add("op", "setdefaultCar")
                .add("key", UserSettings.getAccountKey())
                .add("car_id", car.getCar_id()).build();
        // On success the list is reloaded without reading the response; on failure
        // SetDefaultCarListener does nothing.
        OkHttpUtil.post(CarManage2ListUI.this, "https://server.example/mobile/mobile/index.php/", body, new SetDefaultCarListener());
    }

    private class SetDefaultCarListener implements OkHttpUtil.GetJsonListener {

        @Override
        public void onSuccess(JSONObject json) {

            updateData();
        }

        @Override
        public void onFailure() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case MSG_ADD_NEW_CAR:
                if (resultCode == RESULT_OK) {
                    Toast toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                    toast.setText("添加成功");
                    toast.show();
                    updateData();
                }
                break;
            case MSG_GET_CAR_DETAILS:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The extra "what" equal to "modify" gives the modify toast; any other
                        // value, null included, gives the delete toast.
                        String what = data.getStringExtra("what");
                        Toast toast;
                        if ("modify".equals(what)) {
                            toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                            toast.setText("修改成功");
                        } else {
                            toast = Toast.makeText(this, null, Toast.LENGTH_SHORT);
                            toast.setText("删除成功");
                        }
                        toast.show();
                    }
                    // The reload runs on RESULT_OK even when no data Intent came back.
                    updateData();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, including right after onCreate, so the
        // list is requested twice on first launch.
        CarInfoManager.getCarList();
    }

    /**
     * Row views cached in each convertView's tag so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView carNumberTv;
        TextView reliveBindTv;
        SwitchButton autoPaySwitch;
        TextView authCarTv;
        TextView hasAuthCarTv;
    }

    /**
     * ***************************************************
     * [ ] 车辆信息多车列表2
     */
    private class CarInfoList2Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCarsList != null ? mCarsList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Throws for an out-of-range index once the list is loaded; the ListView asks only for
            // positions below getCount.
            return mCarsList != null ? mCarsList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position, so ids shift when the list changes.
            return i;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View convertView = view;
            ViewHolder viewHolder = null;

            if (convertView == null) {
                // A new row is inflated only when no recycled view is offered; otherwise the
                // holder is taken from the tag.
                convertView = View.inflate(getApplicationContext(), R.layout.item_car2_list, null);
                viewHolder = new ViewHolder();

                viewHolder.carNumberTv = (TextView) convertView.findViewById(R.id.tv_car_num);
                viewHolder.reliveBindTv = (TextView) convertView.findViewById(R.id.tv_relieve_bind);
                viewHolder.autoPaySwitch = (SwitchButton) convertView.findViewById(R.id.btn_auto_pay);
                viewHolder.authCarTv = (TextView) convertView.findViewById(R.id.tv_auth_car);
                viewHolder.hasAuthCarTv = (TextView) convertView.findViewById(R.id.tv_has_auth);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads mCarsList directly, relying on getCount having returned its size for this
            // position.
            final CarDetail carListInfo = mCarsList.get(position);
            //1代表已经认证成功。 -1代表认证中。-2代表认证失败
            if ("1".equals(carListInfo.getIsConfirm())) {
                viewHolder.hasAuthCarTv.setText("已认证");
                viewHolder.hasAuthCarTv.setVisibility(View.VISIBLE);
                viewHolder.hasAuthCarTv.setTextColor(Color.parseColor("#FF5BDE82"));
                viewHolder.authCarTv.setVisibility(View.GONE);
            } else if ("-1".equals(carListInfo.getIsConfirm())) {
                viewHolder.hasAuthCarTv.setVisibility(View.VISIBLE);
                viewHolder.hasAuthCarTv.setText("认证中...");
                viewHolder.hasAuthCarTv.setTextColor(Color.parseColor("#FF5BDE82"));
                viewHolder.authCarTv.setVisibility(View.GONE);
            } else if ("-2".equals(carListInfo.getIsConfirm())) {
                viewHolder.authCarTv.setVisibility(View.VISIBLE);
                viewHolder.authCarTv.setText(Html.fromHtml("认证失败，请点击<font color=\"#5BDE82\">【重新认证】</font>"));
                viewHolder.hasAuthCarTv.setVisibility(View.GONE);
            } else {
                viewHolder.authCarTv.setVisibility(View.VISIBLE);
                viewHolder.authCarTv.setText(Html.fromHtml("建议您进行<font color=\"#5BDE82\">【车辆认证】</font>，停车更便捷"));
                viewHolder.hasAuthCarTv.setVisibility(View.GONE);
            }

            // The switch is on only when getAutoPay is exactly "1"; empty or any other value turns
            // it off.
            if (carListInfo != null && !TextUtils.isEmpty(carListInfo.getAutoPay()) && carListInfo.getAutoPay().equals("1")) {
                viewHolder.autoPaySwitch.setChecked(true);
            } else {
                viewHolder.autoPaySwitch.setChecked(false);
            }
            viewHolder.carNumberTv.setText(carListInfo.getLicense_number());
            // A new listener is set on every bind, so a recycled row acts on the car it currently
            // shows. Turning off opens CloseAutoPayTipUI, while turning on calls setCarAutoPay
            // with 1 directly.
            viewHolder.autoPaySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        CloseAutoPayTipUI.startActivity(CarManage2ListUI.this, carListInfo.getLicense_number());
                    } else {
                        LonginManager.setCarAutoPay(1, carListInfo.getLicense_number());
                    }

                }
            });
            viewHolder.authCarTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the verification screen for this row's license number; the link shows
                    // only for the "-2" and unknown states.
                    CarAuthorizationUI.startActivity(getContext(), carListInfo.getLicense_number());
                }
            });
            viewHolder.reliveBindTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unbinding always goes through the confirmation dialog first.
                    showDialog(carListInfo.getCar_id());
                }
            });

            return convertView;
        }
    }


    /**
     * Static, so the handler holds no implicit reference to the activity. After the activity is
     * collected, messages are silently dropped.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<Activity> mActvity;

        public InnerHandler(Activity activity) {
            mActvity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CarManage2ListUI ui = (CarManage2ListUI) mActvity.get();
            if (ui != null) {
                ui.handleMessage(msg);
            }
        }
    }
}
