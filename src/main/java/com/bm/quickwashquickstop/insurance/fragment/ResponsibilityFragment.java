/*
 * Shows one tab's list of responsibility items in a grid and, on tap, opens a full-screen popup
 * with the item's name, text and a downloaded image. The tag given to newInstance picks which
 * InsuranceManager list feeds the grid. onActivityCreated builds the adapter through initDateUI,
 * and a later registered message refreshes that same adapter through updateDateUI. Each tap builds
 * a new PopupWindow, shows it at once with a progress indicator and fetches the image bytes
 * asynchronously; the bytes are decoded as a Movie or, failing that, as a Bitmap.
 */
package com.bm.quickwashquickstop.insurance.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.ui.progressBar.CircularProgress;
import com.bm.quickwashquickstop.customView.GifAnimView;
import com.bm.quickwashquickstop.graphics.AsyncTask;
import com.bm.quickwashquickstop.insurance.adapter.ResponsebilityGridViewAdapter;
import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;
import com.bm.quickwashquickstop.newInsurance.manager.InsuranceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ResponsibilityFragment extends BaseAppFragment implements
		View.OnClickListener {

	private GridView mGridView;
	private PopupWindow mResPonsibilityDialog;
	private List<ResponsibilityEntity> mResponsibilities;
	/**
	 * There are five adapter fields, but each instance only assigns the one matching mTag; the
	 * rest stay null.
	 */
	private ResponsebilityGridViewAdapter mOvertakeAdapter;
	private ResponsebilityGridViewAdapter mQuickAdapter;
	private ResponsebilityGridViewAdapter mOtherAdapter;
	private ResponsebilityGridViewAdapter mRoadExitAdapter;
	private ResponsebilityGridViewAdapter mRoadAreaAdapter;
	
	private int[] messages = {40000039};

	/**
	 * Selects the data list for tags 1 to 5; any other value leaves the grid without an adapter
	 * and makes updates do nothing.
	 */
	private int mTag;

	@Override
	protected boolean handleMessage(Message msg) {
		// On the registered message, re-reads this tab's list from InsuranceManager and pushes it
		// into the existing adapter.
		switch (msg.what) {
		  case 40000039:
              Log.i("chen", "Responsiby  handlemessage");
              updateDateUI();
			
            break;
		}
		return false;
	}

	/**
	 * The tag goes into the arguments Bundle rather than a field, so onCreate can still read it
	 * when the system recreates the fragment.
	 */
	public static ResponsibilityFragment newInstance(int tag) {
		ResponsibilityFragment fragment = new ResponsibilityFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", tag);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only populated when the fragment was created through newInstance.
		mTag = getArguments().getInt("tag");
		registerMessages(messages);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the attachToRoot flag has no effect, and the inflated layout itself is
		// returned.
		View view = inflater.inflate(R.layout.fragment_responsibility, null,
				true);
		mGridView=(GridView)view.findViewById(R.id.responsibility_gv);
		mGridView.setOnItemClickListener(new OnResponsibilityItemClickListener());
		return view;
	}

	/**
	 * Called from onActivityCreated, after onCreateView has set mGridView. Each case pairs one tag
	 * with one list; for example, tag 3 shows getResponsibyRoadExitList.
	 */
	private void initDateUI(){
		switch (mTag) {
		case 1:
			mOvertakeAdapter = new ResponsebilityGridViewAdapter(
					getActivity(), InsuranceManager.getResponsibyAllList());
			mGridView.setAdapter(mOvertakeAdapter);
			
			break;

		case 2:
			mQuickAdapter = new ResponsebilityGridViewAdapter(
					getActivity(), InsuranceManager.getResponsibyQuickList());
			mGridView.setAdapter(mQuickAdapter);
			break;
		case 3:
			mRoadExitAdapter = new ResponsebilityGridViewAdapter(
					getActivity(), InsuranceManager.getResponsibyRoadExitList());
			mGridView.setAdapter(mRoadExitAdapter);
			break;
		case 4:
			mRoadAreaAdapter = new ResponsebilityGridViewAdapter(
					getActivity(), InsuranceManager.getResponsibyRoadAreaList());
			mGridView.setAdapter(mRoadAreaAdapter);
			break;
		case 5:
			mOtherAdapter = new ResponsebilityGridViewAdapter(
					getActivity(), InsuranceManager.getResponsibyOtherList());
			mGridView.setAdapter(mOtherAdapter);
			break;
		default:
			break;
		}
	}
	/**
	 * Expects initDateUI to have already created the adapter for this tag, because it only feeds
	 * new data into that adapter.
	 */
	private void updateDateUI(){
		switch (mTag) {
		case 1:
			mOvertakeAdapter.updateDataUI(InsuranceManager.getResponsibyAllList());
			break;
		case 2:
			mQuickAdapter.updateDataUI(InsuranceManager.getResponsibyQuickList());
			break;
		case 3:
			mRoadExitAdapter.updateDataUI(InsuranceManager.getResponsibyRoadExitList());
			break;
		case 4:
			mRoadAreaAdapter.updateDataUI(InsuranceManager.getResponsibyRoadAreaList());
			break;
		case 5:
			mOtherAdapter.updateDataUI(InsuranceManager.getResponsibyOtherList());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	     
	     initDateUI();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only the popup's close button uses this listener. It dismisses the most recent popup,
		// and does nothing if there is none or it is already hidden.
		case R.id.responsibility_close:
			if (mResPonsibilityDialog != null
					&& mResPonsibilityDialog.isShowing()) {
				mResPonsibilityDialog.dismiss();
			}
			break;
		}
	}

	private class OnResponsibilityItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A null item ignores the tap, so no popup is built.
			final ResponsibilityEntity responsibility = (ResponsibilityEntity) parent
					.getAdapter().getItem(position);
			if (responsibility == null) {
				return;
			}
			
			// A new popup replaces the field on every tap, so onClick can only close the latest
			// one.
			mResPonsibilityDialog = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			View dialog = View.inflate(getActivity(),
					R.layout.dialog_responsebility_duty, null);
			dialog.findViewById(R.id.responsibility_close).setOnClickListener(
					ResponsibilityFragment.this);

			mResPonsibilityDialog.setContentView(dialog);
			mResPonsibilityDialog.setFocusable(true);
			mResPonsibilityDialog.setOutsideTouchable(true);
			mResPonsibilityDialog.setBackgroundDrawable(getResources()
					.getDrawable(android.R.color.transparent));
			
			//设置弹出框的值
			TextView tv_name =(TextView)dialog.findViewById(R.id.dialog_resp_name);
			TextView tv_content=(TextView)dialog.findViewById(R.id.dialog_resp_content);
			final GifAnimView image_gif=(GifAnimView)dialog.findViewById(R.id.dialog_resp_img);
			final CircularProgress circular =(CircularProgress)dialog.findViewById(R.id.dialog_loading_progressbar);
			tv_name.setText(responsibility.getName());
			tv_content.setText(responsibility.getContent());
			// Captured as final so the anonymous task below can read it.
			final String gifUrl = responsibility.getGif();
			Log.i("cch", "OnResponsibilityItemClickListener-->  gifUrl: "+gifUrl);
			//下载图片数据，完成后在弹出框中显示
			new AsyncTask<Void, Void, byte[]>() {
				private byte[] gifbyte;
				@Override
				protected byte[] doInBackground(Void... params) {
					HttpURLConnection conn=null;
					try {
						//链接网络
						URL url = new URL(gifUrl);
						 // gifbyte stays null unless a 200 response is read fully. A malformed URL
						 // or an IO error is only printed, so those paths also end with null.
						 conn = (HttpURLConnection) url.openConnection();
						 ByteArrayOutputStream baos = new ByteArrayOutputStream();
						 byte[] bytes = new byte[1024];											
							int len = -1;
							//将网络返回的数据存入字节数组中
							InputStream is = conn.getInputStream();
							if(conn.getResponseCode()==200){
								// Copies the body in chunks of up to 1024 bytes until read returns
								// a non-positive count; for example, a 2500-byte body could arrive
								// as 1024, 1024 and 452.
								while ((len = is.read(bytes)) > 0) {
									baos.write(bytes, 0, len);
								}
								gifbyte = baos.toByteArray();
								
							}else {
								Log.i("chen", "连接不成功");
								return null;
							}

					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}finally{
						// Disconnects on every path, including the early null return for a non-200
						// status.
						if (conn != null) {
							conn.disconnect();
						}
					}
					return gifbyte;
				}
				@Override
				protected void onPostExecute(byte[] result) {
					Log.i("cch", "OnResponsibilityItemClickListener-->  gifbyte: "+result);
					

					// A null result means the download failed or the status was not 200, and the
					// image view is left empty.
					if(result!=null){
						//如果byte数组解码之后不为空，则说明是gif图片
						Movie decodeByteArray= Movie.decodeByteArray(result, 0, result.length);
						if(decodeByteArray!=null){
							Log.i("chen", "是gif图片");
							//设置gif显示 
							image_gif.setMovie(decodeByteArray);
								
						}else {//如果解码之后为空，则说明是普通的bitmap图片。
							Log.i("chen", "是gif是空的");
							//设置普通imagaView显示
							
							Bitmap bmp = BitmapFactory.decodeByteArray(result, 0, result.length);
							image_gif.setImageBitmap(bmp);
						}
					}

					// Runs after both success and failure, so the spinner is hidden once the task
					// finishes.
					circular.setVisibility(View.GONE);
				}
			}.execute();
			
			

			// Shown immediately at the window's top-left, before the download completes; the image
			// fills in later.
			mResPonsibilityDialog.showAtLocation(view, Gravity.NO_GRAVITY, 0,
					0);

		}

	}

}
