/*
 * Uploads a photo of a driving license for recognition, then submits the car's details for
 * authentication. Tapping the choose area opens ChoiceImageHelper, and onActivityResult passes
 * image results back to it. A picked image arrives as message 40000090 with a Uri; it is
 * downsampled, compressed, written to a fixed file and posted with the plate. The reply, message
 * 40000091, fills the form and is kept in uploadImgInfo. Submitting checks three fields and posts
 * them with any extra recognized values. Reply 40000147 then either shows a pending-review notice
 * or closes the screen.
 */
package com.bm.quickwashquickstop.peccancy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.ChoiceImageHelper;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.datepicker.CustomDatePicker;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.peccancy.manager.UploadManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 车辆授权界面
 */
@SuppressLint("SdCardPath")
public class CarAuthorizationUI extends BaseActivity {

	/**
	 * Plate taken from the car_num extra. It is sent as license_number, unchanged in the photo
	 * upload and upper-cased in the authentication request.
	 */
	private String mCarNum;
	@ViewInject(R.id.tv_car_num)
	private TextView carNumTv;
	@ViewInject(R.id.et_car_brand_type)
	private EditText mCarTypeET;
	@ViewInject(R.id.et_car_recognition_id)
	private EditText mCarRecognitionIdET;
	@ViewInject(R.id.et_car_engine)
	private EditText mCarEngineET;
	@ViewInject(R.id.tv_date)
	private TextView currentDate;

	@ViewInject(R.id.btn_immediate_recognize)
	private Button mSubmitBtn;
	/**
	 * Built in initDatePicker during onCreate; the date click handler relies on it already
	 * existing.
	 */
	private CustomDatePicker mCustomDatePicker;
	/**
	 * Set by saveBitmapFile and cleared when writing fails, then read right away for the upload.
	 */
	private File file;
	//上传图片成功后返回的车辆认证信息
	private CarInfo uploadImgInfo;

	/**
	 * Ids registered in onCreate: 40000090 carries a Uri to decode, 40000091 is the upload reply
	 * and 40000147 is the authentication reply. 40000088 has no case in handleMessage.
	 */
	private int[] MSG = { 40000090,
			40000091,
			40000088, 40000147 };

	// 按最大480x800计算采样率后解码，再压缩
	public static Bitmap getBitmapFormUri(Activity activity, Uri uri)
			throws FileNotFoundException, IOException {
		// The first pass decodes only the bounds to read the size. That pass uses up the stream,
		// so it is opened again for the real decode below.
		InputStream input = activity.getContentResolver().openInputStream(uri);
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither = true;//optional
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();
		int originalWidth = onlyBoundsOptions.outWidth;
		int originalHeight = onlyBoundsOptions.outHeight;
		// -1 means the bounds could not be read. The null return then makes saveBitmapFile throw
		// when it calls compress, and the 40000090 handler catches that and shows the
		// upload-failed toast.
		if ((originalWidth == -1) || (originalHeight == -1))
			return null;
		// Target box is 480 wide by 800 tall.
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// Scaled by the longer side only. A 1920x1080 photo gives 1920/480 = 4, and a 1080x1920
		// photo gives 1920/800 = 2. Square images are scaled by their width.
		if (originalWidth >= originalHeight && originalWidth > ww) {
			be = (int) (originalWidth / ww);
		} else if (originalWidth < originalHeight && originalHeight > hh) {
			be = (int) (originalHeight / hh);
		}
		if (be <= 0)
			be = 1;
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// The decoder uses powers of two for the sample size, so a factor of 3 decodes at half
		// size.
		bitmapOptions.inSampleSize = be;
		bitmapOptions.inDither = true;//optional
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
		input = activity.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
		input.close();
		return compressImage(bitmap);
	}

	/**
	 * 压缩图片到100K
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 gives the starting size. Each later pass encodes the original bitmap again
		// at 80, 70, 60 and so on, not the previous JPEG.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 80;
		// Integer division means the loop stops once the JPEG is under 101 KiB: 103423 bytes
		// passes, while 103424 bytes gives 101 and triggers another pass.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Returns a bitmap decoded from the compressed bytes. saveBitmapFile encodes it again at
		// quality 100, so this loop does not bound the size of the saved file.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		Log.e("asytest","----compressImage------>" +bitmap.toString());
		return bitmap;
	}

	public void saveBitmapFile(Bitmap bitmap) {
		// The path is fixed, so each new pick overwrites the previous image.
		file = new File("/mnt/sdcard/chemi66.jpg");//将要保存图片的路径
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("broken");
			file = null;
		}
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 40000090:
				Uri uri = (Uri) msg.obj;
				try {
					// The dialog opens here and is dismissed when the 40000091 reply arrives or on failure.
					showWaitingDialog("识别中");
					saveBitmapFile(getBitmapFormUri(this, uri));
					// saveBitmapFile swallows its own IOException, so a null file is turned into
					// an exception here to reach the shared failure path that closes the dialog.
					if (file == null) {
						throw new IOException("save failed");
					}

					Log.e("asytest","file.length------>" +file.length());
					uploadFile(file);
				} catch (Exception e) {
					e.printStackTrace();
					dismissWaitingDialog();
					showToast("上传失败，请重试");
				}
				break;
			case 40000091:
				dismissWaitingDialog();
				// 10000 means the photo was accepted, with a CarInfo in obj. Otherwise obj holds
				// an error text, and an empty one falls back to a generic message.
				if (msg.arg1 == 10000) {
					uploadImgInfo = (CarInfo) msg.obj;
					if(uploadImgInfo != null){
						// A result without a plate counts as unrecognized and leaves the form
						// unchanged. It is still kept in uploadImgInfo, so its extra values are
						// still sent on submit.
						if(TextHandleUtils.isEmpty(uploadImgInfo.getLicense_number())){
							showToast("无法识别，请重试");
						}else{
							showUploadInfo(uploadImgInfo);
						}
					}
				} else {
					String msgStr = (String) msg.obj;
					if(TextHandleUtils.isEmpty(msgStr)){
						showToast("上传失败，请重试");
					}else {
						showToast(msgStr);
					}

				}
				break;
			case 40000147:
				dismissWaitingDialog();
				if (msg.arg1 == 10000) {
					CarInfo carInfo = (CarInfo) msg.obj;
					// State "1" shows a review-pending notice and keeps this screen open; any
					// other state closes it.
					if("1".equals(carInfo.getState())){
						ShareParkAlertDlgUI.startActivity(this, "提示",
								"行驶证信息正在审核中，需要1-2个工作日，请耐心等待...", "知道了", 0, null);
					}else{
						finish();
					}
				}else {
					showToast(""+msg.obj);
				}
				break;
		}
		return false;
	}

	/**
	 * Only non-empty recognized values overwrite the fields, so anything the user typed stays
	 * where recognition found nothing.
	 */
	private void showUploadInfo(CarInfo carInfo) {
		//品牌型号
		if(!TextUtils.isEmpty(carInfo.getCar_brand()))
			mCarTypeET.setText(carInfo.getCar_brand());
		//识别代号、认证时跟车架号同一个字段
		if(!TextUtils.isEmpty(carInfo.getFrame_number()))
			mCarRecognitionIdET.setText(carInfo.getFrame_number());
		if(!TextUtils.isEmpty(carInfo.getEngine_number()))
			mCarEngineET.setText(carInfo.getEngine_number());
		if(!TextUtils.isEmpty(carInfo.getRegister_dt()))
			currentDate.setText(carInfo.getRegister_dt());
	}

	private void uploadFile(File file){
		if (showNetworkUnavailableIfNeed()) {
			return;
		}
		RequestParams params = new RequestParams(
				"https://park.app.example/appapi/public/index.php/Api/car/drivingLicense");
		params.setMultipart(true);
		// Multipart body with the image under file and the plate under license_number, as given.
		params.addBodyParameter("file", file);

		params.addBodyParameter("license_number", mCarNum);
		// The reply comes back as message 40000091.
		UploadManager.uploadFile(params, 40000091);
	}

	public static void startActivity(Context context,String car_num) {
		Intent intent = new Intent(context, CarAuthorizationUI.class);
		intent.putExtra("car_num", car_num);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setDisplayTitleBg(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_driving_license);
		registerMessages(MSG);
		x.view().inject(this);
		initData();
	}

	private void initData() {
		mCarNum = getIntent().getStringExtra("car_num");
		carNumTv.setText(mCarNum);
		// Sets the date field to today before any recognition result can overwrite it.
		initDatePicker();

		mCarTypeET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// The submit button follows the brand field: empty text disables it and any text
				// enables it.
				if (TextUtils.isEmpty(editable.toString())) {
					mSubmitBtn.setEnabled(false);
				} else {
					mSubmitBtn.setEnabled(true);
				}
			}
		});
	}

	private void selectPic() {
		ChoiceImageHelper.showSelector(this, ""+Math.random());
	}

	/**
	 * 点击
	 */
	@Event({ R.id.appoint_header_back,
			R.id.tv_date, R.id.rl_choose_driving, R.id.btn_immediate_recognize })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.appoint_header_back:
			finish();
			break;

		case R.id.tv_date:
			mCustomDatePicker.show(currentDate.getText().toString());
			break;
		case R.id.rl_choose_driving:
			// Network is checked before the selector opens, and again in onActivityResult for
			// request 6709.
			if (showNetworkUnavailableIfNeed()) {
				return;
			}
			selectPic();
			break;
		case R.id.btn_immediate_recognize:
			submitData();
			break;
		}
	}

	private void submitData() {
		// Fields are checked in this order, so only the first empty one is reported. The date is
		// not checked because it starts filled.
		if (TextUtils.isEmpty(mCarTypeET.getText().toString())) {
			showToast("请输入品牌型号");
			return;
		}
		if (TextUtils.isEmpty(mCarRecognitionIdET.getText().toString())) {
			showToast("请输入识别代号");
			return;
		}
		if (TextUtils.isEmpty(mCarEngineET.getText().toString())) {
			showToast("请输入发动机号");
			return;
		}
		authenticationCarNum();

	}

	private void authenticationCarNum(){
		RequestParams params = new RequestParams(
				"https://park.app.example/appapi/public/index.php/Api/car/authentication");
		params.setMultipart(true);
		// Upper-cased here only, so abc123 is sent as ABC123.
		params.addBodyParameter("license_number", mCarNum.toUpperCase());
		params.addBodyParameter("brand_number", mCarTypeET.getText().toString());
		params.addBodyParameter("frame_number", mCarRecognitionIdET.getText().toString());
		params.addBodyParameter("engine_number", mCarEngineET.getText().toString());
		params.addBodyParameter("register_dt", currentDate.getText().toString());
		// Extra values come only from the last upload reply, and only when non-empty; without a
		// reply, only the form fields are sent.
		if(uploadImgInfo != null){
			if(!TextHandleUtils.isEmpty(uploadImgInfo.getDriving_license()))
				params.addBodyParameter("driving_license", uploadImgInfo.getDriving_license());
			if(!TextHandleUtils.isEmpty(uploadImgInfo.getCar_name()))
				params.addBodyParameter("car_name", uploadImgInfo.getCar_name());
			if(!TextHandleUtils.isEmpty(uploadImgInfo.getVehicle_dt()))
				params.addBodyParameter("vehicle_dt", uploadImgInfo.getVehicle_dt());
			if(!TextHandleUtils.isEmpty(uploadImgInfo.getCar_usedtype()))
				params.addBodyParameter("car_usedtype", uploadImgInfo.getCar_usedtype());
		}

		showWaitingDialog(R.string.common_waiting);
		// The reply comes back as message 40000147, which dismisses this dialog.
		UploadManager.uploadFile(params, 40000147);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 127:
			if (resultCode == Activity.RESULT_OK) {
				data.getStringExtra("edit_content");
			}
			break;
		case 6709:
			// 6709 reaches the helper only on RESULT_OK with network, while 20066 and 32765 go to
			// it whatever the result code.
			if (resultCode == Activity.RESULT_OK) {
				if (!NetworkHelper.isAvailable(this)) {
					showToast(R.string.common_network_unavailable);
					return;
				}
				ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
			}
			break;
		case 20066:
		case 32765:
			ChoiceImageHelper.onSelectedCallback(this, requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	private void initDatePicker() {

		// The date is formatted with time to match the picker's bound strings. split keeps only
		// the date part, so a value of the form yyyy-MM-dd HH:mm is shown as yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String now = sdf.format(new Date());
		currentDate.setText(now.split(" ")[0]);
		// Passes the fixed start value and now as the picker's bounds, and each picked value is
		// cut to its date part before display.
		mCustomDatePicker = new CustomDatePicker(this,
				new CustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) { // 回调接口，获得选中的时间
						currentDate.setText(time.split(" ")[0]);
					}
				}, "2010-01-01 00:00", now);
		mCustomDatePicker.showSpecificTime(false); // 不显示时和分
		mCustomDatePicker.setIsLoop(false); // 不允许循环滚动
	}
}
