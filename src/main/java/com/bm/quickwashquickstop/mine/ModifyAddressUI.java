/*
 * Creates or edits a delivery address and can delete it, depending on the mode flag in the
 * launching intent. The chosen province, city and county live in static fields of AddressManager
 * that are shared with AreaAddressListUI. Edit mode seeds those fields from the passed
 * AddressInfo, each picker screen writes them, onResume copies the names into the three fields,
 * and onDestroy resets them all to empty strings. Saving runs checkInput and then a request on
 * CommonThreadPool, and deleting asks for confirmation first. Both requests show a waiting dialog,
 * hand their result back to the UI thread, and on success send message 40000014 and close the
 * screen.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.toast.CommonToast;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.mine.manager.AddressManager;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.web.WebRequestManager;

/**
 *  新建、修改 地址
 * 
 */
public class ModifyAddressUI extends BaseActivity implements View.OnClickListener{
	private TextView mTextAddressTitle;
	// 详细地址
	private EditText mAddressDetailEditText;
	private EditText mContactEditText;
	// 联系人电话
	private EditText mPhoneEditText;
	private EditText mTextProvice;
	private EditText mTextCity;
	private EditText mTextCounty;
	// 是否设为默认地址
	private TextView mTextDefaultCheck;
	private TextView mTextDeleteAddress;
	/**
	 * Tracks the default-address toggle; it always matches the selected state of mTextDefaultCheck
	 * and is sent as "1" or "0" when saving.
	 */
	private boolean isDefault;
	/**
	 * Server id of the address being edited; it stays null in add mode, where an empty string is
	 * sent instead.
	 */
	private String mAddressId;
	private AddressInfo mAddressInfo=null;
	// tag 标记   跳转前携带      1 添加地址     2修改地址
	private int mTag = FROM_ADD;
	/** 添加地址 */
	public static final int FROM_ADD = 1;
	/** 修改地址 */
	public static final int FROM_MODIFY = 2;
	/**
	 * Extra keys that startActivity uses to pass the address and the mode flag.
	 */
	private static final String SER_KEY = "address.ser";
	private static final String EXTRA_FROM = "extra_from";

	public static void startActivity(Context context, AddressInfo addressInfo, int from) {
		Intent intent = new Intent(context, ModifyAddressUI.class);
		// A null addressInfo simply adds no address extra; onPreInitView only reads that extra
		// when the mode is FROM_MODIFY.
		if (addressInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(SER_KEY, addressInfo);
			intent.putExtras(bundle);
		}
		intent.putExtra(EXTRA_FROM, from);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_modify_address);
		onPreInitView();
		onInitView();
		onInitData();
		
	}
	protected void onPreInitView() {
		if (getIntent() != null) {
			// A missing extra falls back to FROM_ADD, so the screen opens in add mode unless
			// FROM_MODIFY is passed.
			mTag = getIntent().getIntExtra(EXTRA_FROM, FROM_ADD);
			if (mTag == FROM_MODIFY) {
				mAddressInfo = (AddressInfo) getIntent().getSerializableExtra(SER_KEY);
			}
		}
	}

	protected void onInitView() {
		mAddressDetailEditText = (EditText) findViewById(R.id.address_detail_address);
		mContactEditText = (EditText) findViewById(R.id.address_name);
		mPhoneEditText = (EditText) findViewById(R.id.address_phone);
		mTextProvice = (EditText) findViewById(R.id.address_province);
		mTextCity = (EditText) findViewById(R.id.address_city);
		mTextCounty = (EditText) findViewById(R.id.address_area);
		mTextDefaultCheck = (TextView) findViewById(R.id.address_receiver_default);
		mTextDeleteAddress = (TextView) findViewById(R.id.delete_address_but);
		mTextAddressTitle = (TextView) findViewById(R.id.address_title_name);

		mTextDefaultCheck.setOnClickListener(this);
		mTextDeleteAddress.setOnClickListener(this);
		findViewById(R.id.address_area_layout).setOnClickListener(this);
		findViewById(R.id.address_city_layout).setOnClickListener(this);
		findViewById(R.id.address_province_layout).setOnClickListener(this);
		findViewById(R.id.address_header_back).setOnClickListener(this);
		findViewById(R.id.save_address_header).setOnClickListener(this);
		// Only edit mode shows the delete button, because add mode has no address id to delete.
		if (mTag == FROM_ADD) {
			mTextAddressTitle.setText("添加地址");
			mTextDeleteAddress.setVisibility(View.GONE);
		}else{
			mTextAddressTitle.setText("编辑地址");
			mTextDeleteAddress.setVisibility(View.VISIBLE);
		}
	}
	
	protected void onInitData() {
		if (mTag == FROM_MODIFY) {
			initAddressData();
		}else{
			// Add mode starts with the toggle off and isDefault false, so the two agree from the
			// start.
			mTextDefaultCheck.setSelected(false);
			isDefault=false;
		}
	}
	private void initAddressData(){
		// If edit mode arrives without an address, the fields stay empty and mAddressId stays
		// null.
		if(mAddressInfo!=null){
			mAddressDetailEditText.setText(mAddressInfo.getAddress());
			mContactEditText.setText(mAddressInfo.getUserName());
			mPhoneEditText.setText(mAddressInfo.getPhone());
			mTextProvice.setText(mAddressInfo.getProvinceName());
			mTextCity.setText(mAddressInfo.getCityName());
			mTextCounty.setText(mAddressInfo.getCountyName());
			mTextDefaultCheck.setSelected(mAddressInfo.isDefaultAddr());
			// Seeds the shared selection with this address, so onResume shows it and the city and
			// county pickers already have parent ids to start from.
			AddressManager.mChooseProvinceName = mAddressInfo.getProvinceName();
			AddressManager.mChooseCityId = mAddressInfo.getCityId();
			AddressManager.mChooseCityName = mAddressInfo.getCityName();
			AddressManager.mChooseCountyId = mAddressInfo.getAreaId();
			AddressManager.mChooseProvinceId = mAddressInfo.getProvinceId();
			AddressManager.mChooseCountyName = mAddressInfo.getCountyName();
			mAddressId = mAddressInfo.getAddressId();
			isDefault = mAddressInfo.isDefaultAddr();			
		}
	}
	/**
	 * 判断输入
	 */
	private void checkInput() {
		String consignee = mContactEditText.getText().toString().trim();
		// Checks run in this order and stop at the first failure with a toast: name, phone
		// present, phone format, all three area fields, then the detail address.
		if (consignee == null || TextUtils.isEmpty(consignee)) {
            CommonToast.makeText(this, "收件人名字不能空", 3000).show();
            return;
        }
		String phone = mPhoneEditText.getText().toString().trim();
		if (phone == null || TextUtils.isEmpty(phone)) {
            CommonToast.makeText(this, "收件人手机不能空", 3000).show();
            return;
        }
		if (!TextHandleUtils.isPhone(phone)) {
        	CommonToast.makeText(this, "请输入正确的手机格式", 3000).show();
            return;
        }
		String province = mTextProvice.getText().toString().trim();
		String city =mTextCity.getText().toString().trim();
		String county =  mTextCounty.getText().toString().trim();
		if(TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(county)){
			CommonToast.makeText(this, "地区不能空", 3000).show();
            return;
		}
		String address = mAddressDetailEditText.getText().toString().trim();
		if (address == null || TextUtils.isEmpty(address)) {
	        CommonToast.makeText(this, "详细地址不能空", 3000).show();
	        return;
		}
		// Joins the three area names with single spaces; for example, province "A", city "B" and
		// county "C" give "A B C".
		String addressComplete = province+" "+city+" "+county;// 全地址
		// The four calls differ only in the address id (mAddressId when editing, empty when
		// adding) and the default flag "1" or "0". The area ids come from the shared
		// AddressManager selection, not from the text fields.
		if(mTag==FROM_MODIFY){
			if(isDefault){
				saveModifyAddress(consignee, addressComplete, address, phone, mAddressId, AddressManager.mChooseProvinceId, AddressManager.mChooseCityId, AddressManager.mChooseCountyId, "1");
			}else{
				saveModifyAddress(consignee, addressComplete, address, phone, mAddressId, AddressManager.mChooseProvinceId, AddressManager.mChooseCityId, AddressManager.mChooseCountyId, "0");
			}
		}else{
			if(isDefault){
				saveModifyAddress(consignee, addressComplete, address, phone, "", AddressManager.mChooseProvinceId, AddressManager.mChooseCityId, AddressManager.mChooseCountyId, "1");
			}else{
				saveModifyAddress(consignee, addressComplete, address, phone, "", AddressManager.mChooseProvinceId, AddressManager.mChooseCityId, AddressManager.mChooseCountyId, "0");
			}
		}
	}
	
	/**保存修改*/
	private void saveModifyAddress(final String consignee,final String area,final String address,final String phone,
			final String addressId,final String province,final String city,final String country,final String isee){
		// 网络不可用
		if (showNetworkUnavailableIfNeed()) {
			return;
		}
		// The dialog is shown only after the network check passes, and both result branches below
		// dismiss it on the UI thread.
		showWaitingDialog("正在保存中...");
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				// Runs on a pool thread and uses the addAddress action for both adding and
				// editing; only the address id argument differs between the two.
				final boolean isSuccess = WebRequestManager.modifyReceiveAddress("member_index", "addAddress", UserSettings.getAccountKey(),
						addressId, consignee, area, address, phone, province, city, country,isee);
				// 到主线程更新UI
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissWaitingDialog();
						if (isSuccess){
							CommonToast.makeText(ModifyAddressUI.this, "保存成功", 3000).show();
							MessageProxy.sendEmptyMessage(40000014);
							ModifyAddressUI.this.finish();
						}else{
							// On failure the screen stays open with its input, so the user can
							// save again.
							CommonToast.makeText(ModifyAddressUI.this, "保存失败，请重试", 3000).show();
						
						}
					
					}
				});

			}
		});
		
	}
	/**删除地址*/
	private void deleteAddress(final String addressId){
		// 网络不可用
		if (showNetworkUnavailableIfNeed()) {
			return;
		}
		showWaitingDialog("正在删除中...");
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				// Follows the same pattern as saving: a blocking request on a pool thread, with
				// the result handled on the UI thread.
				final boolean isSuccess = WebRequestManager.deleteReceiveAddress("member_index", "deleteAddress", UserSettings.getAccountKey(),
						addressId); 
				// 到主线程更新UI
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissWaitingDialog();
						if (isSuccess){
							CommonToast.makeText(ModifyAddressUI.this, "删除成功", 3000).show();
							// 发送消息刷新地址列表界面
							MessageProxy.sendEmptyMessage(40000014);
							ModifyAddressUI.this.finish();
						}else{
							CommonToast.makeText(ModifyAddressUI.this, "删除失败，请重试", 3000).show();
						}
						
					}
				});

			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_header_back:
			finish();
			break;
		case R.id.address_receiver_default:
			// Flips the toggle; isDefault and the view's selected state always change together.
			if(isDefault){
				isDefault = false;
				mTextDefaultCheck.setSelected(false);
			}else{
				isDefault = true;
				mTextDefaultCheck.setSelected(true);
			}
			
			break;
		case R.id.address_city_layout:
			// 选择城市
			if (!TextUtils.isEmpty(AddressManager.mChooseProvinceId)) {
				AreaAddressListUI.statrtActivity(ModifyAddressUI.this, AddressManager.mChooseProvinceId,
						1);
			} else {
				CommonToast.makeText(ModifyAddressUI.this, "请选择省份", 3000).show();
			}
			break;
		// Level 0 with parent id "0" lists provinces; levels 1 and 2 take the chosen province and
		// city ids as parents.
		case R.id.address_province_layout:
			// 选择省份
			AreaAddressListUI.statrtActivity(ModifyAddressUI.this, "0",
					0);
			break;

		case R.id.address_area_layout:
			// 选择地区
			if (!TextUtils.isEmpty(AddressManager.mChooseCityId)) {
				AreaAddressListUI.statrtActivity(ModifyAddressUI.this, AddressManager.mChooseCityId,
						2);
			} else {
				CommonToast.makeText(ModifyAddressUI.this, "请选择城市", 3000).show();
			}
			break;
		case R.id.save_address_header:
			// 保存
			checkInput();
			break;
		case R.id.delete_address_but:
			// 删除
			DialogUtil.showCustomTextDialog(ModifyAddressUI.this, "提示", "是否删除该收货地址", "确定","取消", new  DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// mAddressId is only set in edit mode, the only mode in which this button is
					// visible.
					deleteAddress(mAddressId);
				}
			}, null);
			break;

		default:
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on each return from a picker, copying the shared selected names
		// into the fields.
		mTextProvice.setText(AddressManager.mChooseProvinceName);
		mTextCity.setText(AddressManager.mChooseCityName);
		mTextCounty.setText(AddressManager.mChooseCountyName);
		Log.i("AddressLog", "onResume-->  province: "+AddressManager.mChooseProvinceName);
		Log.i("AddressLog", "onResume-->  city: "+AddressManager.mChooseCityName);
		Log.i("AddressLog", "onResume-->  county: "+AddressManager.mChooseCountyName);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection so the next opening of this screen does not start with these
		// choices.
		AddressManager.mChooseProvinceName = "";
		AddressManager.mChooseCityId = "";
		AddressManager.mChooseCityName = "";
		AddressManager.mChooseCountyId = "";
		AddressManager.mChooseProvinceId = "";
		AddressManager.mChooseCountyName = "";
	}
	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}
	

}
