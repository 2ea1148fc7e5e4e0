/*
 * Defines type and state codes, caches a static DollarInfo list and sends an exchange-code
 * request. The request returns nothing directly: its outcome reaches listeners only as message
 * 40000126 through MessageProxy.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.mine.model.DollarInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class DollarManager {
	
	//标识  1表示 商家   2表示保险     3表示 驻场
	public static final int TYPE_SHOP = 1;
	public static final int TYPE_INSURANCE = 2;
	public static final int TYPE_PARK = 3;
	
	public static final int STATE_NO_USER = 1;
	public static final int STATE_USERED = 2;
	public static final int STATE_INVALID = 3;
	
	/**
	 * Public flag that starts true; this class never writes it again.
	 */
	public static boolean isHasMore = true;
	
	private static List<DollarInfo> mDollarInfoList = new ArrayList<DollarInfo>();
	
	public static List<DollarInfo> getDollarInfoList() {
		return mDollarInfoList;
	}

	public static void updateDollarInfoList(List<DollarInfo> mDollarInfoList) {
		DollarManager.mDollarInfoList = mDollarInfoList;
	}

	/**
	 * Sends the code as a GET query parameter and returns at once. The result code and server
	 * message are posted later from the callback, and no local state changes.
	 */
	public static void rechargeCodeRequest(String code) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://backend.example/serverpark/index.php/Api/Mobileapi/exchangeCode");
		builder.putParams("code", code);
		
		RequestParams params = builder.build();
		
		Log.i("dev", "query: url: " + params.getUri() + "  params:" + params.getQueryStringParams().toString());
		
		x.http().get(params, new CallbackWrapper<String>(0) {
			
			@Override
			public void onSuccess(int rescode, String message, String result, String reUrl) {
				Log.i("dev", "getParkOrderCarList(): state: " + rescode + "object: " + result + " reUrl: " + reUrl + "  httpResult: " + this.getHttpResult().toString());
				
				// The rescode is forwarded without a check, so the receiver decides whether it
				// means success.
				MessageProxy.sendMessage(40000126, rescode, message);
			}
		});
	}
	
}
