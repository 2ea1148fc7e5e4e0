/*
 * Wraps the share-parking server calls. Each static method fills a CommonRequestParams builder
 * with its arguments, sends it as an asynchronous GET through xUtils, and returns at once. The
 * CallbackWrapper reply then posts a MessageProxy message carrying the state code and a payload,
 * so callers learn the outcome by listening for that message id rather than from a return value.
 * Listing calls also keep their results in static list fields, which screens read back through the
 * getters after the message arrives, so a getter only reflects a query once that query has posted.
 * Paged queries replace or extend their cached list depending on a refresh flag or the page
 * number, and member id, stored location and balances are read from or written to UserSettings.
 */
package com.bm.quickwashquickstop.sharePark.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.StopMapUtils;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.mine.model.ShareOrderInfo;
import com.bm.quickwashquickstop.mine.model.ShareOrderInnerInfo;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.sharePark.ShareParkPayUI;
import com.bm.quickwashquickstop.sharePark.model.BankInfo;
import com.bm.quickwashquickstop.sharePark.model.CTimes;
import com.bm.quickwashquickstop.sharePark.model.PublishShareRecordInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareApplyParkInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareBanlanceInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareChooseParkInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareIncomeDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareIncomeInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkAreaInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkCodeInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkDetailInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareParkInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePayOrderInfo;
import com.bm.quickwashquickstop.sharePark.model.SharePublishInfo;
import com.bm.quickwashquickstop.sharePark.model.ShareRateInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.webinterface.CarInfoPageList;
import com.bm.quickwashquickstop.webinterface.ShareBasePageInfo;
import com.bm.quickwashquickstop.webinterface.ShareDetailPageInfo;
import com.bm.quickwashquickstop.webinterface.ShareInfoPageInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Has no instance state: every field is a static list shared by all callers and reassigned
 * wholesale by response callbacks and setters. A list obtained from a getter may therefore be
 * replaced, or set to null, by the next reply.
 */
public class ShareParkManager {
	/**
	 * Parks from the share search. queryShareParkList appends pages to it or substitutes them, and
	 * getRankShareParkList writes a distance into each entry. It starts empty but can become null.
	 */
	private static List<ShareParkInfo>sShareParkList=new ArrayList<>();
	private static List<ShareChooseParkInfo> sChooseShareParkList=new ArrayList<>();
	private static List<ShareParkCodeInfo> sChooseShareParkCodeList=new ArrayList<>();
	private static List<ShareParkAreaInfo>sShareParkAreaList=new ArrayList<>();
	/**
	 * Delay-price options. They are overwritten only when a reply carries a non-empty list, so
	 * this keeps the last non-empty set received.
	 */
	private static List<KindInfo> sShareDelayPriceList=new ArrayList<>();
	private static List<ShareIncomeInfo> sShareIncomeList=new ArrayList<>();
	private static List<BankInfo> sShareBankList=new ArrayList<>();
	private static List<PublishShareRecordInfo>sPubShareRecordList=new ArrayList<>();
	private static List<ShareOrderInnerInfo>sShareRecordDetailsList=new ArrayList<>();
	/**
	 * Holds only the most recently fetched page of share orders, because queryShareOrderList
	 * replaces it instead of appending.
	 */
	private static List<ShareOrderInfo> sShareOrderList=new ArrayList<>();
	
	
	/**
	 * Requests one page of shared parks filtered by the search text, sending the given
	 * coordinates. The result arrives as message 40000107 with the state and the total page count;
	 * that count is 0 unless the state is 10000 and a body is present.
	 */
	public static void queryShareParkList(String search,String latitude,String longitude,int nowPage,final boolean isRefresh){

		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getShareList");
		builder.putParams("member_id", UserSettings.getMemberId());
		builder.putParams("search", search);
		builder.putParams("now_page", nowPage);
		builder.putParams("latitude", latitude);
		builder.putParams("longitude", longitude);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareParkInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareParkInfo> object, String reUrl) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());
				int totalPage = 0;
				// The cache changes only on state 10000. Any other state leaves the earlier pages
				// in place but still posts the message.
				if (state== 10000){
					if(object!=null){
						List<ShareParkInfo> list = object.getList();

						// A refresh swaps in the page's list object itself, which may be null;
						// otherwise the page is appended. For example, a refresh returning 10
						// parks leaves 10, a next page of 10 brings it to 20, and an empty or null
						// next page leaves 20.
						if (isRefresh){
							sShareParkList = list;
						}else {
							// Recreates the list after an earlier refresh or a body-less reply set
							// it to null, so addAll below never runs on null.
							if (sShareParkList == null){
								sShareParkList = new ArrayList<ShareParkInfo>();
							}
							if (list!=null && list.size() > 0){
								sShareParkList.addAll(list);
							}
						}

						totalPage = object.getTotalPage();
						// Distances are measured from the user's stored location, not from the
						// latitude and longitude sent in the request. They are recomputed over the
						// whole cached list, including pages added earlier.
						double lat = ContentUtils.formatStrToDouble(UserSettings.getLocationLatitude());
						double lgt = ContentUtils.formatStrToDouble(UserSettings.getLocationLongitude());
						getRankShareParkList(lat,lgt);
					}else {
						// A state-10000 reply with no body clears the cache, so getShareParkList
						// can return null afterwards.
						sShareParkList = null;
					}
				}
				MessageProxy.sendMessage(40000107,state,totalPage);
			}
		});
	}
	
	
	/**
	 * Fetches one page of the member's share orders, sending the page number as a string. Each
	 * reply with a body replaces the cache with that page alone, while a null body keeps the
	 * previous page. Message 40000113 carries the state and the total page count, which is 0 when
	 * the body is missing.
	 */
	public static void queryShareOrderList(int nowPage){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getShareOrderList");
		builder.putParams("now_page", "" + nowPage);
		builder.build();
	
		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareOrderInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareOrderInfo> object, String reUrl) {
				int totalPage = 0;
				if (state == 10000){
					if (object!=null){
						sShareOrderList = object.getList();
						totalPage = object.getTotalPage();
					}
				}
				MessageProxy.sendMessage(40000113,state,totalPage);
			}
		});
	}
	
	/**
	 * Loads the child entries of one share order from the reply's info list, not its paged list.
	 * It posts the whole reply object with 40000187 so listeners can read its other fields as
	 * well.
	 */
	public static void queryShareRecordDetailList(String shareOrder){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getShareOrderDetail");
		builder.putParams("share_order", shareOrder);
		builder.build();
	
		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareOrderInnerInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareOrderInnerInfo> object, String reUrl) {
				if (state == 10000){
					if (object!=null){
						sShareRecordDetailsList = object.getInfoList();
					}else {
						// Only a state-10000 reply without a body clears the details; other states
						// keep the earlier entries.
						sShareRecordDetailsList = null;
					}
				}
				MessageProxy.sendMessage(40000187,state,object);
			}
		});
	}
	
	/**
	 * Sends the share order and the childOrderList string, passed through unchanged, to the cancel
	 * request. No cache is touched, and 40000114 carries the server's message text.
	 */
	public static void cancleOrderList(String shareOrder,String childOrderList){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/cancelShareOrder");
		builder.putParams("share_order", shareOrder);
		builder.putParams("child_order_list", childOrderList);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
	
		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareOrderInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareOrderInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000114,state,message);
			}
		});
	}
	
	/**
	 * Fetches the cancellation-fine text. Message 40000188 carries a String that is empty unless
	 * the state is 10000 and a body is present.
	 */
	public static void getCancleOrderDiscript(){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getCancelFine");
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
	
		x.http().get(builder.build(), new CallbackWrapper<ShareOrderInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareOrderInfo object, String reUrl) {
				String discript = "";
				if (state == 10000 && object!=null){
					discript = object.getShareCancelDiscript();
				}
				MessageProxy.sendMessage(40000188,state,discript);
			}
		});
	}
	
	/**
	 * Returns the cached reference itself, which is null if the last reply held a null list.
	 */
	public static List<ShareOrderInfo> getShareOrders(){
		return sShareOrderList;
	}
	
	/**
	 * Fetches the detail for one week code. Message 40000111 carries the inner detail object, or
	 * null when the state is not 10000 or the body is absent.
	 */
	public static void queryShareParkDetailList(String weekCode){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getShareDetail");
		builder.putParams("week_code", weekCode);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<ShareParkDetailInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<ShareParkDetailInfo> object, String reUrl) {
				ShareParkDetailInfo detailInfo = null;
				if (state == 10000 && object!=null){
					detailInfo = object.getShareDetailInfo();
				}
				MessageProxy.sendMessage(40000111,state,detailInfo);
			}
		});
	}
	
	/**
	 * Queries the rate for an order, attaching the member id, on a different server base path from
	 * most calls here. The raw reply object, possibly null, is posted as 40000115.
	 */
	public static void queryShareParkRateInfo(String orderNum){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobileapi/getShareRate");
		builder.putParams("member_id", UserSettings.getMemberId());
		builder.putParams("order_sn", orderNum);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
	
		x.http().get(builder.build(), new CallbackWrapper<ShareRateInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareRateInfo object, String reUrl) {
				MessageProxy.sendMessage(40000115,state,object);
			}
		});
	}
	
	/**
	 * Creates a share order for the given plate, week codes, information code and pre-pay amount.
	 * Every outcome that posts uses id 40000112, but the payload type depends on the state, so
	 * listeners must check the state before casting.
	 */
	public static void createShareParkOrder(String licensePlate,String weekCodeList,String inforCode,String prepay){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/serverpark/index.php/Api/Mobilememberapi/createShareOrder");
		builder.putParams("member_id", UserSettings.getMemberId());
		builder.putParams("infor_code", inforCode);
		builder.putParams("week_code_list", weekCodeList);
		builder.putParams("license_number", licensePlate);
		builder.putParams("pre_amount", prepay);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
	
		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<SharePayOrderInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<SharePayOrderInfo> object, String reUrl) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + object + " reUrl: " + reUrl + "  httpResult: " + getHttpResult().toString());

				// State 20001 with a body posts the CTimes list from the reply. State 20001
				// without a body matches none of the next branches and ends in the final one,
				// which posts null.
				if (state == 20001 && object!=null){
					List<CTimes> infoList = new ArrayList<>();
					infoList = object.getCt_arr();
					MessageProxy.sendMessage(40000112,state,infoList);
				}else if(state == 20002){
					MessageProxy.sendMessage(40000112,state,null);
				}else if (state == 10000&&object!=null){
					SharePayOrderInfo orderInfo=object.getShareDetailInfo();
					if (orderInfo!=null){
						orderInfo.setPayAmount(object.getPayAmount());
						orderInfo.setOrderSn(object.getOrderSn());
						orderInfo.setParking_state(object.getParking_state());
						MessageProxy.sendMessage(40000112,state,orderInfo);
					}
				}else{
					MessageProxy.sendMessage(40000112,state,null);
				}
			}
		});
	}

	
	/**
	 * Pays a share order using the chosen payment way. The password is added only when non-empty,
	 * so callers may pass null or an empty string for ways that need none.
	 */
	public static void parkShareOrderPay(String orderSn,String listCodeStr,String payPassword,final String payWay){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/payShare");
		builder.putParams("share_order", orderSn);
		builder.putParams("paymentCode", payWay);
		if(!TextHandleUtils.isEmpty(payPassword)){
			builder.putParams("paypwd", payPassword);
		}
		// Cleared before sending so the tip from an earlier payment is not read during this one.
		// The callback sets it to the server message whatever the state.
		ShareParkPayUI.displayMsgTip = "";
		Log.i("chen", "parkOrderPay: " + builder.build().getUri());
		x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
			@Override
			public void onSuccess(int state, String message, CommonPayPageInfo object, String reUrl) {
				ShareParkPayUI.displayMsgTip = message;
				// The second argument, 1, 2 or 0, tells the listener which pay-info object is
				// attached; that object is picked from the reply by the same way string. Any other
				// payWay value posts nothing, though the tip is still updated.
				if ("weixin".equals(payWay)) {
					MessageProxy.sendMessage(40000109, state, 1, object != null ? object.getWetchatPayInfo() : null);
				} else if ("alipay".equals(payWay)) {
					MessageProxy.sendMessage(40000109, state, 2, object != null ? object.getZFBPayInfo() : null);
				} else if ("chemi".equals(payWay)) {
					MessageProxy.sendMessage(40000109, state, 0, object != null ? object.getChemiPayInfo() : null);
				}
			}
		});
	}
	
	/**
	 * May return null after a refresh that delivered a null page, or after a body-less state-10000
	 * reply.
	 */
	public static List<ShareParkInfo>getShareParkList(){
		return sShareParkList;
	}
	
	/**
	 * Replaces the cache outright; the next queryShareParkList reply may replace or extend it
	 * again.
	 */
	public static void setShareParkList(List<ShareParkInfo> list){
		sShareParkList = list;
	}
	
	/**
	 * 计算停车场列表中每个停车场到指定位置的距离
	 * @param latitude
	 * @param longitude
	 */
	public static void getRankShareParkList(double latitude, double longitude) {
		long distance; // whole meters: the list shows them through ContentUtils.formatKM, which reads a long
		List<ShareParkInfo> list = new ArrayList<ShareParkInfo>();
		// With a null cache nothing is computed.
		if (sShareParkList != null) {
			for (ShareParkInfo park : sShareParkList) {
				// Null entries are skipped and receive no distance.
				if (park != null) {
					 // Park coordinates are held as strings and pass through formatStrToDouble
					 // first. The park object is updated in place, so the same entry in
					 // sShareParkList gets the value.
					 distance = StopMapUtils.distanceOfTwoPoints(latitude,longitude,
						ContentUtils.formatStrToDouble(park.getLatitude()),
						ContentUtils.formatStrToDouble(park.getLongitude()));
					// Stored as the decimal text of the long; for example, 1523 becomes "1523".
					park.setDistance(""+distance);
					list.add(park);
				}
			}
		}
	}
	
	/**
	 * Searches parks by name. On state 10000 the cache becomes the reply's insurParentList, or
	 * null if there is no body, and 40000168 carries the whole reply.
	 */
	public static void queryShareChooseParkList(String parkName){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getParkList");
		builder.putParams("park_name", parkName);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ShareChooseParkInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, CarInfoPageList<ShareChooseParkInfo> object, String reUrl) {
				if (state == 10000){
					if (object!=null){
						sChooseShareParkList = object.getInsurParentList();
					}else {
						sChooseShareParkList = null;
					}
				}
				MessageProxy.sendMessage(40000168,state,object);
			}
		});
	}
	
	/**
	 * Lists the spaces for one car post and space identity, with the same cache rules as the park
	 * search; the reply is posted as 40000169.
	 */
	public static void queryShareChooseCodeList(String carPostID,String spaceIdentity){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getSpaceList");
		builder.putParams("carpost_id", carPostID);
		builder.putParams("space_identity", spaceIdentity);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ShareParkCodeInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, CarInfoPageList<ShareParkCodeInfo> object, String reUrl) {
				if (state == 10000){
					if (object!=null){
						sChooseShareParkCodeList = object.getInsurParentList();
					}else {
						sChooseShareParkCodeList = null;
					}
				}
				MessageProxy.sendMessage(40000169,state,object);
			}
		});
	}
	
	/**
	 * Lists the car posts of one park into sShareParkAreaList, with the same cache rules; the
	 * reply is posted as 40000170.
	 */
	public static void queryShareParkAreaList(String parkID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getCarpostList");
		builder.putParams("park_id", parkID);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<ShareParkAreaInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, CarInfoPageList<ShareParkAreaInfo> object, String reUrl) {
				if (state == 10000){
					if (object!=null){
						sShareParkAreaList = object.getInsurParentList();
					}else {
						sShareParkAreaList = null;
					}
				}
				MessageProxy.sendMessage(40000170,state,object);
			}
		});
	}
	
	
	/**
	 * Nothing is cached here; the raw reply goes out as 40000171 for the caller to inspect.
	 */
	public static void getShareStatusInfo(){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/shareReleaseValidate");
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareChooseParkInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareChooseParkInfo object, String reUrl) {
				MessageProxy.sendMessage(40000171,state,object);
			}
		});
	}
	
	/**
	 * Submits an activation code. Message 40000172 carries only the server message.
	 */
	public static void commitShareCode(String code){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/sharevalidateCode");
		builder.putParams("share_acticode", code);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareChooseParkInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareChooseParkInfo object, String reUrl) {
				MessageProxy.sendMessage(40000172,state,message);
			}
		});
	}
	
	/**
	 * Submits owner and vehicle details for a car space, sending the key argument as space_id.
	 * Only the message text is posted, as 40000173.
	 */
	public static void commitShareCarPosAuthInfo(String parkID,String carPostID,String name,String key,String phoneNum,String idNumber,String carNum,String mark){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/sharevalidate");
		builder.putParams("park_id", parkID);
		builder.putParams("carpost_id", carPostID);
		builder.putParams("owner_name", name);
		builder.putParams("space_id", key);
		builder.putParams("owner_tell", phoneNum);
		builder.putParams("license_number", carNum);
		builder.putParams("ID_identity", idNumber);
		builder.putParams("remark", mark);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareChooseParkInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareChooseParkInfo object, String reUrl) {
				MessageProxy.sendMessage(40000173,state,message);
			}
		});
	}
	
	/**
	 * Fetches the member's spaces. A non-empty delay-price list in a state-10000 reply replaces
	 * sShareDelayPriceList, while an empty or missing one keeps the old list. The full reply is
	 * posted as 40000174.
	 */
	public static void getApplyShareParkCodeList(){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberSpaceList");
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareApplyParkInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareApplyParkInfo> object, String reUrl) {
				if (state == 10000 && object != null) {
					if (object.getDelayPriceList() != null && object.getDelayPriceList().size()>0) {
						setShareDelayPriceList(object.getDelayPriceList());
					}
				}
				MessageProxy.sendMessage(40000174,state,object);
			}
		});
	}

	/**
	 * Applies the same delay-price rule as getApplyShareParkCodeList for one published share,
	 * identified by week code. The reply is posted as 40000175.
	 */
	public static void getMemberShareDetails(String taskID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberShareDetail");
		builder.putParams("week_code", taskID);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<SharePublishInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<SharePublishInfo> object, String reUrl) {
				if (state == 10000 && object != null) {
					if (object.getDelayPriceList() != null && object.getDelayPriceList().size()>0) {
						setShareDelayPriceList(object.getDelayPriceList());
					}
				}
				MessageProxy.sendMessage(40000175,state,object);
			}
		});
	}

	/**
	 * Sends the publish request. Location comes from the user's stored coordinates rather than
	 * from arguments, and the hour and date ranges are sent as given without checks here. Message
	 * 40000176 carries the server message.
	 */
	public static void commitPublishInfo(String inforCode,String spaceID,String count,String type,String price,String way,String delayPrice,String startHour,String endHour,
			String startTime,String endTime,String remark){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/shareRelease");
		builder.putParams("space_id", spaceID);
		builder.putParams("package_amount", count);
		builder.putParams("share_type", type);
		builder.putParams("unit_price", price);
		builder.putParams("post_type", way);
		builder.putParams("delay_price", delayPrice);
		builder.putParams("start_time", startTime);
		builder.putParams("end_time", endTime);
		builder.putParams("start_hour", startHour);
		builder.putParams("end_hour", endHour);
		builder.putParams("remark", remark);
		builder.putParams("infor_code", inforCode);
		builder.putParams("latitude", UserSettings.getLocationLatitude());
		builder.putParams("longitude", UserSettings.getLocationLongitude());

		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<SharePublishInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<SharePublishInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000176,state,message);
			}
		});
	}
	
	/**
	 * Uses the same refresh-or-append rule as queryShareParkList, but never clears the cache. A
	 * state-10000 reply without a body leaves the income list as it was, with a total page count
	 * of 0.
	 */
	public static void queryShareIncomeList(int nowPage,final boolean isRefresh){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberShareProfit");
		builder.putParams("now_page", ""+nowPage);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<ShareIncomeInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<ShareIncomeInfo> object, String reUrl) {
				int totalPage = 0;
				if (state==10000 && object!=null){
					List<ShareIncomeInfo> list = object.getList();

					if (isRefresh){
						sShareIncomeList = list;
					}else {
						if (sShareIncomeList==null){
							sShareIncomeList = new ArrayList<ShareIncomeInfo>();
						}
						if (list!=null && list.size()>0){
							sShareIncomeList.addAll(list);
						}
					}

					totalPage = object.getTotalPage();
				}
				MessageProxy.sendMessage(40000177,state,totalPage);
			}
		});
	}
	
	/**
	 * Stores the total and available balance in UserSettings under the current member id. Message
	 * 40000178 carries only the text, so listeners read the amounts back from UserSettings; a
	 * missing inner data object leaves the stored values unchanged.
	 */
	public static void queryShareAccountBanance(){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberAccountBalance");
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<ShareBanlanceInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<ShareBanlanceInfo> object, String reUrl) {
				if (state==10000 && object!=null){
					ShareBanlanceInfo banlanceInfo = object.getShareDetailData();
					if (banlanceInfo!=null){
						UserSettings.setShareAcountAllBanlance(UserSettings.getMemberId(), banlanceInfo.getAllAmount());
						UserSettings.setShareAcountBanlance(UserSettings.getMemberId(), banlanceInfo.getBalance());
					}
				}
				MessageProxy.sendMessage(40000178,state,message);
			}
		});
	}
	
	/**
	 * Sends the amount and pay password to the coin conversion. Message 40000179 carries only the
	 * server message.
	 */
	public static void commitShareConvertCoin(String coinCount,String payPwd){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/accountRechebi");
		builder.putParams("amount", coinCount);
		builder.putParams("paypwd", payPwd);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareBanlanceInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareBanlanceInfo object, String reUrl) {
				MessageProxy.sendMessage(40000179, state,message);
			}
		});
	}
	
	/**
	 * Sends the amount and password. The resulting message 40000183 is posted 500 ms after the
	 * reply instead of at once.
	 */
	public static void commitShareDeposit(String count,String pwd){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/accountPresentation");
		builder.putParams("amount", count);
		builder.putParams("paypwd", pwd);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareBanlanceInfo>(0) {
			@Override
			public void onSuccess(int state, String message, ShareBanlanceInfo object, String reUrl) {
				MessageProxy.sendMessageDelay(40000183,state,message,500L);
			}
		});
	}
	
	/**
	 * Sends a card number for checking; the reply object goes out as 40000180.
	 */
	public static void commitBankCardCheck(String cardID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/bankCardCheck");
		builder.putParams("cardid", cardID);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareBasePageInfo<BankInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareBasePageInfo<BankInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000180,state,object);
			}
		});
	}
	
	/**
	 * Cancels a published share by information code and posts the server message as 40000184.
	 */
	public static void cancelSharePublishOrder(String inforCode){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/cancelShare");
		builder.putParams("infor_code", inforCode);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareBasePageInfo<BankInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareBasePageInfo<BankInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000184,state,message);
			}
		});
	}
	
	/**
	 * Sends a week code to the phone-call request and posts the reply object as 40000186.
	 */
	public static void contactUserInfoPhone(String taskID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/callUpphone");
		builder.putParams("week_code", taskID);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<BankInfo>(0) {
			@Override
			public void onSuccess(int state, String message, BankInfo object, String reUrl) {
				MessageProxy.sendMessage(40000186,state,object);
			}
		});
	}
	
	/**
	 * Binds a card, sending prompt as verifcode. Message 40000181 carries the server message.
	 */
	public static void commitAddBankInfo(String name,String cardID,String cardType,String prompt,String logo){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/bindingBankCard");
		builder.putParams("cardid", cardID);
		builder.putParams("cardholder", name);
		builder.putParams("bank", cardType);
		builder.putParams("verifcode", prompt);
		builder.putParams("logo", logo);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri());

		x.http().get(builder.build(), new CallbackWrapper<ShareBasePageInfo<BankInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareBasePageInfo<BankInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000181,state,message);
			}
		});
	}
	
	/**
	 * Unlike the other list queries, any state other than 10000 also clears this cache, so
	 * getShareBankList returns null after such a reply.
	 */
	public static void queryShareBankList(){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getBankCard");
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<BankInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<BankInfo> object, String reUrl) {
				if (state == 10000) {
					if (object!=null){
						sShareBankList = object.getInfoList();
					}else {
						sShareBankList = null;
					}
				}else {
					sShareBankList = null;
				}
				MessageProxy.sendMessage(40000182,state,object);
			}
		});
	}
	
	/**
	 * Fetches the income detail for one child order and posts the reply object as 40000191.
	 */
	public static void queryShareIncomeDetail(String orderNum){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberShareProfitDetail");
		builder.putParams("child_order", orderNum);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareDetailPageInfo<ShareIncomeDetailInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareDetailPageInfo<ShareIncomeDetailInfo> object, String reUrl) {
				MessageProxy.sendMessage(40000191,state,object);
			}
		});
	}
	
	/**
	 * Page 1 replaces the cache, as does any page when the cache or the new page is null; later
	 * pages append. For example, page 1 with 10 records gives 10, page 2 with 8 gives 18, and page
	 * 2 with a null list sets the cache to null.
	 */
	public static void queryPublishRecordList(final int nowPage){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/getMemberShareList");
		builder.putParams("now_page", "" + nowPage);
		builder.build();

		x.http().get(builder.build(), new CallbackWrapper<ShareInfoPageInfo<PublishShareRecordInfo>>(0) {
			@Override
			public void onSuccess(int state, String message, ShareInfoPageInfo<PublishShareRecordInfo> object, String reUrl) {
				int totalPage = 0;
				if (state==10000 && object!=null){
					if (object!=null){
						if (nowPage > 1 && sPubShareRecordList != null && object.getList() != null) {
							sPubShareRecordList.addAll(object.getList());
						} else {
							sPubShareRecordList = object.getList();
						}
						totalPage = object.getTotalPage();
					}else {
						sPubShareRecordList = null;
					}
				}
				MessageProxy.sendMessage(40000185,state,totalPage);
			}
		});
	}
	
	/**
	 * Posts under the same id 40000112 as createShareParkOrder. Here the payload is the
	 * SharePayOrderInfo on state 10000 and the message String otherwise, so listeners of that id
	 * must allow for both shapes.
	 */
	public static void createShareOrderInfo(String weekCodeList,String licensePlate,String parkID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/createShareOrder");
		builder.putParams("week_code_list", weekCodeList);
		builder.putParams("license_number", licensePlate);
		builder.putParams("park_id", parkID);
		builder.build();
		Log.i("chen", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());

		x.http().get(builder.build(), new CallbackWrapper<SharePayOrderInfo>(0) {
			@Override
			public void onSuccess(int state, String message, SharePayOrderInfo object, String reUrl) {
				if (state==10000){
					MessageProxy.sendMessage(40000112,state,object);
				}else {
					MessageProxy.sendMessage(40000112,state,message);
				}
			}
		});
	}
	
	/**
	 * Unbinds a card by number and posts the reply object as 40000189.
	 */
	public static void commitUnbandBankInfo(String cardID){
		final CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://app.example/appapi/public/index.php/Api/Share/unbundlingBank");
		builder.putParams("cardid", cardID);
		builder.build();
		x.http().get(builder.build(), new CallbackWrapper<SharePayOrderInfo>(0) {
			@Override
			public void onSuccess(int state, String message, SharePayOrderInfo object, String reUrl) {
				MessageProxy.sendMessage(40000189,state,object);
			}
		});
	}



	/**
	 * Each getter below returns the cached reference, possibly null, and each setter replaces it.
	 * The next matching query reply may replace it again.
	 */
	public static List<ShareChooseParkInfo>getChooseShareParkList(){
		return sChooseShareParkList;
	}
	
	public static void setChooseShareParkList(List<ShareChooseParkInfo> list){
		sChooseShareParkList = list;
	}

	public static List<ShareParkCodeInfo>getChooseShareParkCodeList(){
		return sChooseShareParkCodeList;
	}
	
	public static void setChooseShareParkCodeList(List<ShareParkCodeInfo> list){
		sChooseShareParkCodeList = list;
	}
	
	public static List<ShareParkAreaInfo>getShareParkAreaList(){
		return sShareParkAreaList;
	}
	
	public static void setShareParkAreaList(List<ShareParkAreaInfo> list){
		sShareParkAreaList = list;
	}
	
	/**
	 * Filled only by getApplyShareParkCodeList and getMemberShareDetails, and only when a reply
	 * carries a non-empty list.
	 */
	public static List<KindInfo> getShareDelayPriceList() {
		return sShareDelayPriceList;
	}

	public static void setShareDelayPriceList(List<KindInfo> list) {
		sShareDelayPriceList = list;
	}

	/**
	 * Built up page by page by queryShareIncomeList.
	 */
	public static List<ShareIncomeInfo> getShareIncomeList() {
		return sShareIncomeList;
	}

	public static void setShareIncomeList(List<ShareIncomeInfo> list) {
		sShareIncomeList = list;
	}

	/**
	 * Null after any bank list reply whose state is not 10000.
	 */
	public static List<BankInfo> getShareBankList() {
		return sShareBankList;
	}

	public static void setShareBankList(List<BankInfo> list) {
		sShareBankList = list;
	}

	/**
	 * Built up page by page by queryPublishRecordList.
	 */
	public static List<PublishShareRecordInfo> getPubShareRecordList() {
		return sPubShareRecordList;
	}

	public static void setPubShareRecordList(List<PublishShareRecordInfo> list) {
		sPubShareRecordList = list;
	}

	/**
	 * Holds the children of the order last queried through queryShareRecordDetailList.
	 */
	public static List<ShareOrderInnerInfo> getShareRecordDetailsList() {
		return sShareRecordDetailsList;
	}

	public static void setShareRecordDetailsList(List<ShareOrderInnerInfo> list) {
		sShareRecordDetailsList = list;
	}
	
	
	
}
