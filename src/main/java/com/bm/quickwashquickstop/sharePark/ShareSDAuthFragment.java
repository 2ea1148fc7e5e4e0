/*
 * Collects a parking-space owner's details plus a chosen park, area, space number and car, then
 * submits them through ShareParkManager.commitShareCarPosAuthInfo. The choices cascade: picking a
 * park clears area and space and requests that park's area list, picking an area from a loop
 * dialog clears the space, and the space picker needs an area id. The submit outcome arrives as
 * message 40000173, whose arg1 selects between success, an already-under-review notice, and a
 * retry toast. newInstance keeps one static instance, which onDestroy clears.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.entity.CarDetail;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.mine.CarManage2ListUI;
import com.bm.quickwashquickstop.park.ParkAutoPaySuccessDialogUI;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;
import com.bm.quickwashquickstop.sharePark.model.ShareChooseParkInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkAreaInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkCodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车位授权信息提交
 */
public class ShareSDAuthFragment extends BaseAppFragment {
    @ViewInject(R.id.share_auth_name)               //业主姓名
    private TextView mTextUserName;
    @ViewInject(R.id.share_auth_phone)               //业主电话
    private EditText mTextPhone;
    @ViewInject(R.id.share_auth_shengfengz)               //业主身份证
    private EditText mTextShengFz;
    @ViewInject(R.id.share_auth_home_address)               //居住地址
    private EditText mTextHomeAddress;
    @ViewInject(R.id.share_auth_car_num)               //车牌号码
    private TextView mTextLinenseNum;

    @ViewInject(R.id.share_auth_park_name)               //选择停车场
    private TextView mTextParkName;
    @ViewInject(R.id.share_auth_park_area)               //区域名称
    private TextView mTextParkArea;
    @ViewInject(R.id.share_auth_park_code)               //车位编号
    private TextView mTextParkCode;


    /**
     * Request code for the car list; the car branch of onActivityResult only reads results whose
     * result code is 3.
     */
    public static final int SHARE_CHOOSE_CAR = 3465;
    /**
     * Cached instance handed out by newInstance and cleared in onDestroy.
     */
    private static ShareSDAuthFragment mSdAuthFragment;
    /**
     * Submit-result message id, registered in onCreateView.
     */
    private int[] msg = {40000173};
    /**
     * Area list captured when the area dialog is built. The dialog's confirm uses the selected
     * position as an index into this same list.
     */
    private List<ShareParkAreaInfo> mParkAreaList;
    private CarDetail mChooseCarInfo;
    private ShareParkCodeInfo mChooseCodeInfo;
    private ShareChooseParkInfo mChooseParkInfo;
    /**
     * Empty means no area is chosen. It is set by the area dialog and cleared when a new park is
     * picked, and both the space picker and submit require it.
     */
    private String mChooseAreaId;


    /**
     * Every caller gets the same fragment until onDestroy clears the cache, after which a new one
     * is created.
     */
    public static ShareSDAuthFragment newInstance() {
        if (mSdAuthFragment == null) {
            mSdAuthFragment = new ShareSDAuthFragment();
        }
        return mSdAuthFragment;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // arg1 10000 means the submission was accepted and 70000 means the space is already under
        // review; both finish the host activity. Any other value keeps the form open and shows the
        // server text or a retry prompt.
        if (msg.what == 40000173) {
            if (msg.arg1 == 10000) {
                ParkAutoPaySuccessDialogUI.startActivity(getActivity(), "提交成功", "您的车位信息已提交，相关人员正在处理，请耐心等待！", "好的");
                getActivity().finish();
            } else if (msg.arg1 == 70000) {
                String errDesc = (String) msg.obj;
                if (TextHandleUtils.isEmpty(errDesc)) {
                    // Fallback review notice used when the server sends no text with code 70000.
                    errDesc = "您的车位信息正在审核中，请耐心等待";
                }
                ShareParkAlertDlgUI.startActivity(getActivity(), "提示", errDesc, "知道了", 0, null);

                getActivity().finish();
            } else {
                String resultMsg = (String) msg.obj;
                String errDesc = "提交失败，请重试";
                if (!TextHandleUtils.isEmpty(resultMsg)) {
                    errDesc = resultMsg;
                }
                Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                toast.setText(errDesc);
                toast.show();
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only if it still points at this instance, so destroying an older
        // fragment cannot drop a newer cached one.
        if (mSdAuthFragment == this) {
            mSdAuthFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection binds the fields to views inside this inflated layout, and messages are
        // registered only after the views exist.
        View mParentView = inflater.inflate(R.layout.ui_share_auth_input_fragment, null);
        x.view().inject(ShareSDAuthFragment.this, mParentView);
        initView();
        registerMessages(msg);
        return mParentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("chen", "requestCode: " + requestCode + " resultCode " + resultCode + "  data: " + data);

        // The park chooser uses one request code for two outcomes: RESULT_OK carries a chosen
        // park, and SHARE_RESULT_CODE carries a chosen space number.
        if (requestCode == ShareSearchParkUI.CHOOSE_PARK_REQUEST_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                mChooseParkInfo = (ShareChooseParkInfo) data.getSerializableExtra("choose_share_park.ser");
                if (mChooseParkInfo != null) {
                    mTextParkName.setText(mChooseParkInfo.getParkName());
                    //清空子节点信息
                    mChooseAreaId = "";
                    // Area and space belong to the previous park, so they are reset before the new
                    // park's areas are requested. Otherwise a stale area id or space id could be
                    // submitted with the new park.
                    mTextParkArea.setText("");
                    mChooseCodeInfo = null;
                    mTextParkCode.setText("");
                    //请求区域列表
                    ShareParkManager.queryShareParkAreaList(mChooseParkInfo.getParkId());
                }
            } else if (resultCode == ShareSearchParkUI.SHARE_RESULT_CODE) {
                mChooseCodeInfo = (ShareParkCodeInfo) data.getSerializableExtra("choose_park_code.ser");
                if (mChooseCodeInfo != null) {
                    mTextParkCode.setText(mChooseCodeInfo.getName());
                }
            }
        } else if (requestCode == SHARE_CHOOSE_CAR) {
            // The plate text is replaced only by a non-empty license number; an empty one keeps
            // whatever was shown before.
            if (resultCode == 3) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        mChooseCarInfo = (CarDetail) extras.getSerializable("car_info");
                        if (mChooseCarInfo != null) {
                            String license_number = mChooseCarInfo.getLicense_number();
                            if (!TextHandleUtils.isEmpty(license_number)) {
                                mTextLinenseNum.setText(license_number);
                            }
                        }
                    }
                }
            }
        }
    }


    @Event(value = {R.id.share_auth_carnum_layout, R.id.share_auth_commit_but,
            R.id.share_auth_park_area_layout, R.id.share_auth_park_code_layout,
            R.id.share_auth_park_name_layout})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_auth_carnum_layout:
                Intent it = new Intent(getActivity(), CarManage2ListUI.class);
                it.putExtra("from_where", "from_other");
                startActivityForResult(it, SHARE_CHOOSE_CAR);
                break;
            case R.id.share_auth_park_name_layout:
                // The chooser runs in park mode with an empty id here, and in space-code mode with
                // the area id further down.
                ShareSearchParkUI.startActivityForResult(getActivity(), "", ShareSearchParkUI.EXTRA_FROM_PARK);
                break;
            case R.id.share_auth_park_area_layout:
                // Areas depend on the park, so the picker is blocked until a park with an id is
                // chosen.
                if (mChooseParkInfo == null || TextHandleUtils.isEmpty(mChooseParkInfo.getParkId())) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请先选择对应停车场");
                    toast.show();
                    return;
                }
                showInsuranceTimesDialog();
                break;
            case R.id.share_auth_park_code_layout:
                // Space numbers are looked up per area, so the chooser is blocked until an area is
                // picked.
                if (TextHandleUtils.isEmpty(mChooseAreaId)) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请先选择对应区域");
                    toast.show();
                    return;
                }
                ShareSearchParkUI.startActivityForResult(getActivity(), mChooseAreaId, ShareSearchParkUI.EXTRA_FROM_PARK_CODE);
                break;
            case R.id.share_auth_commit_but:
                // Without a connection the submit is dropped here with no toast.
                if (!NetworkHelper.isConnected(getActivity()))
                    return;
                String ownerName = mTextUserName.getText().toString();
                String ownerPhone = mTextPhone.getText().toString();
                String ownerId = mTextShengFz.getText().toString();
                String ownerAddress = mTextHomeAddress.getText().toString();
                String linseNum = mTextLinenseNum.getText().toString();
                // Checks run in a fixed order: park, space, area, name, phone, ID number, address.
                // The first failure shows a toast and stops. The plate text is not checked, so it
                // is sent as shown, even if empty.
                if (mChooseParkInfo == null || TextHandleUtils.isEmpty(mChooseParkInfo.getParkId())) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择停车场");
                    toast.show();
                    return;
                }

                if(mChooseCodeInfo == null || TextHandleUtils.isEmpty(mChooseCodeInfo.getId())){
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择车位编号");
                    toast.show();
                    return;
                }

                if(TextHandleUtils.isEmpty(mChooseAreaId)){
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择区域");
                    toast.show();
                    return;
                }
                if (TextHandleUtils.isEmpty(ownerName)) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择业主姓名");
                    toast.show();
                    return;
                }
                if (TextHandleUtils.isEmpty(ownerPhone)) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择业主电话号码");
                    toast.show();
                    return;
                }
                if (TextHandleUtils.isEmpty(ownerId)) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择身份证号码");
                    toast.show();
                    return;
                }
                if (TextHandleUtils.isEmpty(ownerAddress)) {
                    Toast toast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                    toast.setText("请选择家庭地址");
                    toast.show();
                    return;
                }

                // Arguments go in this order: park id, area id, owner name, space id, phone, ID
                // number, plate, address. The result comes back as message 40000173.
                ShareParkManager.commitShareCarPosAuthInfo(mChooseParkInfo.getParkId(), mChooseAreaId, ownerName, mChooseCodeInfo.getId(), ownerPhone, ownerId, linseNum,ownerAddress);
                break;
            default:
                break;
        }
    }

    /**
     * Listener for the area loop dialog; only confirm changes state.
     */
    private class OnSelectInsuranceTimesListener implements DialogUtil.OnConfirmAndCancelListener {

        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public void confirm(int position) {
            // A null list means the dialog was never built from an area list, so there is nothing
            // to index.
            if (mParkAreaList == null)
                return;
            // Dialog labels were built from mParkAreaList in order, so position 1 selects the
            // second area's id and name. The space is cleared because space numbers belong to one
            // area.
            mChooseAreaId = mParkAreaList.get(position).getAreaId();
            mTextParkArea.setText(mParkAreaList.get(position).getAreaName());
            mChooseCodeInfo = null;
            mTextParkCode.setText("");
        }

        @Override
        public void cancel() {

        }

        @Override
        public void onDismiss() {

        }
    }

    private void showInsuranceTimesDialog() {
        List<ShareParkAreaInfo> areaList = ShareParkManager.getShareParkAreaList();
        // A null or empty area list returns with no dialog and no message, for example when the
        // list for the chosen park is not yet available.
        if (areaList == null || areaList.size() <= 0) {
            return;
        }
        mParkAreaList = areaList;
        List<String> data = new ArrayList<String>();
        for (ShareParkAreaInfo larkArea : areaList) {
            data.add(larkArea.getAreaName());
        }
        if (data.size() == 0) {
            return;
        }
        DialogUtil.OnConfirmAndCancelListener listener = new OnSelectInsuranceTimesListener();
        DialogUtil.showLoopSelectDialog(getActivity(), mTextParkArea, "选择区域", "", data, false, listener);
    }

    private void initView() {

    }
}
