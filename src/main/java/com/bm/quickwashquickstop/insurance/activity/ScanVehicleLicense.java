/*
 * Shows a vehicle-license photo under an animated scan line, uploads it for recognition, and lets
 * the user pick one of the recognized brands to return to the caller. onCreate compresses the
 * image named by the "path" extra, starts the upload, shows the image and builds the results
 * popup. The upload callback fills mScanResults and opens the popup, and a tap on a row hands that
 * entity back through setResult and finishes. The window alpha is dimmed to 0.8 while the popup
 * shows and is restored to 1 on dismiss, and dismissing also finishes the activity.
 */
package com.bm.quickwashquickstop.insurance.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.BaseListAdapter;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.ImageUtil;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.entity.BrandPriceEntity;
import com.bm.quickwashquickstop.insurance.adapter.ScanBrandItemAdapter;
import com.bm.quickwashquickstop.utils.ConvertUtil;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扫描行驶证
 * 
 */
public class ScanVehicleLicense extends BaseActivity {

	/**
	 * Line image moved up and down by an endlessly repeating animation as a scanning effect.
	 */
	private ImageView scanLine;
	private View mScanView;
	
	private PopupWindow mResultsPopupWindow;
	private ImageView imageView;
	private ListView mResultsListView;
	/**
	 * One entry per element of the response's brand_info array; its indexes are the same row
	 * positions the click listener reads.
	 */
	private List<BrandPriceEntity> mScanResults;
	private BaseListAdapter<BrandPriceEntity> mAdapter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_scan_capture);

        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
		getHeader().getTextTitle().setText("行驶证扫描");

		scanLine = (ImageView) findViewById(R.id.capture_scan_line);

		// X stays at 0 while Y moves from 0 to 0.9 of the parent's height, so the line sweeps most
		// of the crop area.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(2000);
		// A count of -1 repeats forever, and REVERSE makes each 2000 ms pass go down and the next
		// come back up.
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		scanLine.startAnimation(animation);

		mScanView = findViewById(R.id.capture_crop_view);

		// 做margin
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mScanView.getLayoutParams();
		// The 20 dp margin on each side is converted to pixels for the device's screen density.
		layoutParams.leftMargin = ConvertUtil.dp2px(this, 20);
		layoutParams.rightMargin = ConvertUtil.dp2px(this, 20);
		layoutParams.topMargin = ConvertUtil.dp2px(this, 20);
		layoutParams.bottomMargin = ConvertUtil.dp2px(this, 20);
		mScanView.setLayoutParams(layoutParams);

		// 获取传过来的bitmap对象
		Bitmap bitmap = ImageUtil.compressBitmap(getIntent().getStringExtra(
				"path"));

		// The upload starts before imageView and the popup are set up below; showScanResultsDialog
		// reads both, so they must be assigned by the time the response is handled.
		scanVehicleLicense(ImageUtil.bitmaptoString(bitmap));

		imageView = (ImageView) findViewById(R.id.vehicle_license);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bitmap);
		
		initPopupWindow();
	}

	private void initPopupWindow() {
		// The popup covers the whole window and lays its results list over the photo.
		mResultsPopupWindow = new PopupWindow(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		View view = View.inflate(ScanVehicleLicense.this, R.layout.popup_window_scan_results, null);
		mResultsPopupWindow.setOutsideTouchable(true);
		mResultsPopupWindow.setFocusable(true);
		// A non-null background is what lets outside touches dismiss the popup on older platform
		// releases.
		mResultsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mResultsPopupWindow.setContentView(view);
		mResultsListView = (ListView) view.findViewById(R.id.scan_result_lv);
		mResultsListView.setOnItemClickListener(new OnResultItemClickListener());
		mResultsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Restores full opacity after the 0.8 dimming, then closes the activity, so any
				// dismissal ends the scan screen.
				Window window = getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.alpha = 1f;
				window.setAttributes(params);
				finish();
			}
		});
	}

	/**
	 * 上传行驶证图片进行识别
	 * 
	 * @param vin 图片转换后的字符串
	 */
	private void scanVehicleLicense(String vin) {

		// An empty encoded image sends no request, and the screen stays on the photo.
		if (TextHandleUtils.isEmpty(vin)) {
			return;
		}

		// Form fields: act and op select the upload operation, key is the logged-in account key,
		// pic is the encoded image.
		RequestBody body = new FormEncodingBuilder().add("act", "member_index")
				.add("op", "xsz_upload")
				.add("key", UserSettings.getAccountKey()).add("pic", vin)
				.build();
		OkHttpUtil.post(getActivity(), "https://server.example/mobile/mobile/index.php/", body,
				new OkHttpUtil.GetJsonListener() {

					@Override
					public void onSuccess(JSONObject json) {
						Log.i("cch", "scanVehiceLin: json: '" + json);
						// A null or empty JSON reply toasts a failure message and closes the
						// activity.
						if (null != json
								&& !TextUtils
										.isEmpty(json.toString())) {
							// Only status 200 is parsed; any other status takes the same failure
							// path.
							if (json.optInt("status") == 200) {

								JSONObject datas = json.optJSONObject("datas");
								
								// A non-null "error" value in datas means recognition failed: its
								// text is shown as a toast and the activity closes without a
								// results list.
								if(!datas.isNull("error")){
									showToast(datas.optString("error"));
									finish();
									return;
								}
								
								JSONObject carInfo = datas.optJSONObject("car_info");
								
								
								JSONArray brand_info = carInfo.optJSONArray("brand_info");
								
								// A new list per response replaces any earlier results.
								mScanResults = new ArrayList<BrandPriceEntity>();
								
								for (int i = 0; i < brand_info.length(); i++) {
									
									JSONObject scanBrandItem = (JSONObject) brand_info.opt(i);
									
									BrandPriceEntity scanBrand = new BrandPriceEntity();
									// buy_car_time and license_number come from car_info, so every
									// entity shares them; for example, two brand_info items give
									// two entities with the same license number but different
									// brand_id, brand_name, newprice and output.
									scanBrand.setBuyCarTime(carInfo.optString("buy_car_time"));
									scanBrand.setLicenseNumber(carInfo.optString("license_number"));
									scanBrand.setBrand_id(scanBrandItem.optString("brand_id"));
									scanBrand.setBrand_name(scanBrandItem.optString("brand_name"));
									scanBrand.setNewprice(scanBrandItem.optString("newprice"));
									scanBrand.setOutput(scanBrandItem.optString("output"));
									
									mScanResults.add(scanBrand);
								}
								
								//显示从行驶证中扫描出来的结果列表
								
								showScanResultsDialog();
								
							} else {
								showToast("识别失败");
								finish();
							}
						} else {
							showToast("识别失败");
							finish();
						}

					}

					// With no handling here, a failed request leaves the photo and scan animation
					// on screen.
					@Override
					public void onFailure() {
					}
				});
	}
	
	/**
	 * Dims the window to 0.8 alpha, binds a new adapter over mScanResults, then shows the popup at
	 * the window's top-left, using imageView only to reach its window.
	 */
	private void showScanResultsDialog() {
        Window window= getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.8f;
        window.setAttributes(params);
        
        mAdapter = new ScanBrandItemAdapter(getApplicationContext(), mScanResults);
		mResultsListView.setAdapter(mAdapter);
		
        mResultsPopupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// Returns false, so no messages are handled by this screen.
		return false;
	}

	/**
	 * The adapter is built on mScanResults itself, so the tapped position indexes the same entity.
	 */
	private class OnResultItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BrandPriceEntity result = mScanResults.get(position);
			
			Intent intent = new Intent();
			intent.putExtra("brand_entity", result);
			// -1 is the value of Activity.RESULT_OK; the caller reads the chosen entity from the
			// "brand_entity" extra.
			setResult(-1, intent);
			finish();
		}
		
	}
	
}
