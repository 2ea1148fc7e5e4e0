/*
 * Captures an accident photo, lets the user check it, then saves it as a timestamped JPEG under
 * DCIM/Camera/车秘. The shutter calls CameraSurfaceView.takePicture, and the camera answers through
 * onCameraStopped. That callback decodes the bytes, turns a landscape frame to portrait and shows
 * it in a zoomable popup. From the popup, retake dismisses it and resets the camera, while store
 * writes the file on a worker thread, asks the media scanner to index it and then finishes. An
 * accelerometer listener, registered only between onResume and onPause, keeps mOrientation
 * current.
 */
package com.bm.quickwashquickstop.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.ui.BitmapGenerator;
import com.bm.quickwashquickstop.common.ui.CameraSurfaceView;
import com.bm.quickwashquickstop.common.ui.ImageUtil;
import com.bm.quickwashquickstop.common.ui.SensorHelper;
import com.bm.quickwashquickstop.common.ui.StorageUtil;
import com.bm.quickwashquickstop.customView.scaleimageview.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AccidentPhotoActivity extends BaseActivity implements View.OnClickListener, CameraSurfaceView.OnCameraStatusListener {

	/**
	 * The path ends with a separator, so file names can be appended to it directly, as the scanner
	 * Uri does.
	 */
	private final String M_OUTPUT_PATH = getOutSaveImgPath() + File.separator;
	
	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, AccidentPhotoActivity.class));
	}

	private PopupWindow mScanImagePopupWindow;
	private TouchImageView mScaleImageView;
	/**
	 * Set by onCameraStopped and read by the save thread.
	 */
	private Bitmap mCurrentShowBitmap;
	private CameraSurfaceView mCameraSurfaceView;
	
	// for orientation change
	private int mOrientation;
	private SensorManager mSensorManager;
	private SensorEventListener mSensorEventListener;
	private Sensor mSensor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_accident_photo);
		mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.surface_view);
		mCameraSurfaceView.setOnCameraStatusListener(this);
		findViewById(R.id.close_camera).setOnClickListener(this);
		findViewById(R.id.camera_shutter).setOnClickListener(this);

		// get sensor for orientation
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The device may have no accelerometer. The listener then stays null, mOrientation stays
		// 0, and onResume and onPause skip registration.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (mSensor != null) {
			mSensorEventListener = new SensorEventListener() {

				@Override
				public void onSensorChanged(SensorEvent event) {
					float x = event.values[0];
					float y = event.values[1];
					mOrientation = SensorHelper.getOrientation(x, y);
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			// Before the first sensor event arrives, 90 is assumed. With 90, totalDegree in
			// onCameraStopped equals the stored picture degree.
			mOrientation = 90;
		}
	}

	private void initScanImagePopupWindow() {
		// The popup is built once and reused, so later captures only show it again.
		if (mScanImagePopupWindow == null) {
			mScanImagePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mScanImagePopupWindow.setFocusable(true);
			mScanImagePopupWindow.setOutsideTouchable(true);
			mScanImagePopupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
			View popupWindow = View.inflate(this, R.layout.popupwindow_scan_photo, null);
			popupWindow.findViewById(R.id.retake_photo).setOnClickListener(this);
			popupWindow.findViewById(R.id.store_photo).setOnClickListener(this);
			mScaleImageView = (TouchImageView) popupWindow.findViewById(R.id.scale_imageview);
			mScanImagePopupWindow.setContentView(popupWindow);
		}
		mScanImagePopupWindow.showAtLocation(mCameraSurfaceView, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onPause() {
		if (mSensorManager != null && mSensor != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_shutter:
				mCameraSurfaceView.takePicture();
				break;
			case R.id.close_camera:
				finish();
				break;
			case R.id.retake_photo:
				// Retake hides the preview popup and resets the camera so a new shot can be taken.
				mScanImagePopupWindow.dismiss();
				mCameraSurfaceView.reset();
				break;
			case R.id.store_photo:
				// store photo to album
				showWaitingDialog("保存中...");
				// File writing runs off the UI thread. The waiting dialog shown above is dismissed
				// only from the runOnUiThread block.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (mCameraSurfaceView.isFrontCamera()) {
							// The front camera reverses the angle by 180, so 90 becomes 270 and
							// 270 becomes 90. This changes the shared field, which later sensor
							// events overwrite.
							mOrientation = (mOrientation + 180) % 360;
						}
						
						FileOutputStream fos = null;
						boolean saved = false;
						try {
							File dir  = new File(M_OUTPUT_PATH);
							if(!dir.exists()){
								dir.mkdirs();
							}

							String savePath = getSavePath();
							Log.i("cch","getOutSaveImPath: M_OUTPUT_PATH : "+M_OUTPUT_PATH);
							File f = new File(dir.getAbsoluteFile()+File.separator+savePath);
							// Two saves in the same second get the same name. FileOutputStream
							// then overwrites the existing file.
							if (!f.exists()) {
								f.createNewFile();
							}
							Log.i("cch","getOutSaveImPath: M_OUTPUT_PATH11 : "+dir.getAbsoluteFile()+File.separator+getSavePath());
							fos = new FileOutputStream(f);
							// Quality 100 is the maximum JPEG quality.
							mCurrentShowBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.close();
							Log.i("cch","mCurrentShowBitmap: "+mCurrentShowBitmap);
							if (mCurrentShowBitmap != null){
								StorageUtil.saveImage(mCurrentShowBitmap, M_OUTPUT_PATH, Bitmap.CompressFormat.JPEG, 100, true);
							}
							
							// This broadcast asks the media scanner to index the new file so it
							// appears in the gallery.
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri uri = Uri.fromFile(new File(M_OUTPUT_PATH + savePath));
							intent.setData(uri);
							sendBroadcast(intent);
							// saved becomes true only if every step above ran without an
							// exception.
							saved = true;
						}  catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The stream is closed whether or not an exception occurred.
							StorageUtil.close(fos);
						}
						ImageUtil.setPictureDegree(M_OUTPUT_PATH, 0);
						final boolean success = saved;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissWaitingDialog();
								Log.i("chen","图片也保存到： 1111");
								if (success) {
									showToast("图片已保存到相册");
									// RESULT_OK is set only on success. The activity finishes in
									// both cases.
									setResult(RESULT_OK);
								} else {
									showToast("图片保存失败");
								}
								if (mScanImagePopupWindow != null) {
									mScanImagePopupWindow.dismiss();
								}
								finish();
							}
						});
						
					}
				}).start();

				break;
		}
	}

	@Override
	public void onCameraSwitching() {
		Log.e("cmkj", "onCameraSwitching");
	}

	@Override
	public void onCameraSwitched() {
		Log.e("cmkj", "onCameraSwitched");
	}

	@Override
	public void onFocusing() {
		Log.e("cmkj", "onFocusing");
	}

	@Override
	public void onFocused(boolean success) {
		Log.e("cmkj", "onFocused");
	}

	@Override
	public void onCameraStopped(final byte[] data) {
		Log.i("cch","onCameraStopped");
		// The popup is created first, so mScaleImageView exists before the bitmap is set on it.
		initScanImagePopupWindow();
		// decode bmp from stream
		Bitmap bmp = BitmapGenerator.decodeByteArray(data, 0, data.length);


		Log.i("cch","onCameraStop-->  width: "+bmp.getWidth()+"  height: "+bmp.getHeight());

		// compute pic degree combined with current orientation
		int degree = ImageUtil.readPictureDegree(M_OUTPUT_PATH);
		// For example, degree 0 with mOrientation 180 gives (0 + 180 - 90) % 360 = 90.
		int totalDegree = (degree + mOrientation - 90) % 360;
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		Log.i("cch","onCameerraStopped-->  degree: "+degree+"    totalDegree: "+totalDegree+"");
			// A landscape frame, for example 1920x1080, is turned 90 degrees into 1080x1920. A
			// portrait frame is shown as it is.
			if(w>h){
				mCurrentShowBitmap = rotateBitMap(bmp);
			} else {
				mCurrentShowBitmap = bmp;
			}

		mScaleImageView.setImageBitmap(mCurrentShowBitmap);
		Log.i("cch","onCameraStopped111");
	}
	
	/**
	 * Rotates the bitmap 90 degrees with filtering and returns a new bitmap. The source bitmap is
	 * recycled, so callers must use only the returned one.
	 */
	private static Bitmap rotateBitMap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
       
        matrix.reset();
        matrix.postRotate(90);


        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if(!bitmap.isRecycled()) {

            bitmap.recycle();
        }


        return target;
    }

	@Override
	public void onError() {
		// Any camera error closes the screen.
		finish();
	}

	private String getSavePath() {
		// The name has second precision, so it sorts in capture order.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE);
		return dateFormat.format(new Date()) + ".jpg";
	}

	private static String getOutSaveImgPath() {

		// The folder is built under the external storage root, inside DCIM/Camera.
		String result = new File(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/车秘/").getAbsolutePath();
		Log.i("cch","getOutSaveImPath: result: "+result);
		return result;
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// This activity handles no messages, so it always reports them as not consumed.
		return false;
	}

}
