/*
 * Connects the insurance screens to a remote API and caches what it returns in static fields. Each
 * query method builds a CommonRequestParams request and sends it with xUtils x.http(). Its
 * CallbackWrapper callback may store the parsed reply, then posts a numeric message through
 * MessageProxy. A screen therefore calls a query, waits for the matching message, and reads the
 * cached data through a getter. Pricing is a two-step flow: modifyAndCalculatePrice fills
 * mInsurPriceInfoList with one entry per company, and each later queryInsurancePriceInfo reply
 * swaps that company's entry in place. Fixed option lists and two 千/万 label converters are built
 * locally, with no network call.
 */
package com.bm.quickwashquickstop.newInsurance.manager;

import android.util.Log;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.insurance.entity.ResponsibilityEntity;
import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.newInsurance.model.BrandModelInfo;
import com.bm.quickwashquickstop.newInsurance.model.CarInfo;
import com.bm.quickwashquickstop.newInsurance.model.CarTypePriceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurCountInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceBackInformation;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceCardInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceEntity;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceOrderInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsurancePriceInfo;
import com.bm.quickwashquickstop.newInsurance.model.InsuranceProjectInfo;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.webinterface.CarInfoPageList;
import com.bm.quickwashquickstop.webinterface.CommonPageInfo2;
import com.bm.quickwashquickstop.webinterface.CommonPageList;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.x;

/**
 * Every member is static, so the cached lists live for the whole process and are shared by every
 * caller, with no locking around the swaps done in callbacks.
 */
public class InsuranceManager {

	/**
	 * Holds one entry per insurance company. modifyAndCalculatePrice replaces it whole, and the
	 * two update methods rebuild it one entry at a time. The setter accepts any value, so readers
	 * must allow for null.
	 */
	private static List<InsurancePriceInfo> mInsurPriceInfoList = new ArrayList<InsurancePriceInfo>(); //险种列表
	/**
	 * Replaced only when a reply carries a non-null list, so a failed query leaves the previous
	 * recommendations in place.
	 */
	private static List<InsuranceProjectInfo> mInsurProjectList = new ArrayList<InsuranceProjectInfo>(); //推荐列表
	/**
	 * Unlike the other caches, this one is set to null on any reply that is not accepted, so
	 * getCarTypePriceList must be null-checked after a failure.
	 */
	private static List<CarTypePriceInfo> sCarTypePriceList = new ArrayList<CarTypePriceInfo>();
    /**
     * Filled by queryInsuranceOrderList only when a reply is accepted.
     */
    private static List<InsuranceOrderInfo> sInsuranceOrderList=new ArrayList<InsuranceOrderInfo>();
    /**
     * Filled by queryInsuranceCountList. It may hold null if an accepted reply has no list.
     */
    private static List<InsurCountInfo> sInsuranceCountList=new ArrayList<InsurCountInfo>();
    /**
     * Filled by queryInsuranceBrandModel. An accepted reply with no body clears it to null.
     */
    private static List<BrandModelInfo> sBrandModelInfoList = new ArrayList<BrandModelInfo>();//品牌型号

    public static final String TAG_JINJING = "1";

    public static final String TAG_POPULATY = "2";

    public static final String TAG_QUANBU = "3";

    public static final String TAG_ZIXUAN = "4";

	//车辆信息
	public static CarInfo CARINFO;

	//保费详细信息
	private static InsurancePriceInfo mItemInsurPriceInfo; 

	/**
	 * Selector values for getInsuracneItemForType. Values 3 and 4 share one option list there, and
	 * any value outside 1 to 5 yields an empty list.
	 */
	public static final int TYPE_SANZE = 1;//三者
	
	public static final int TYPE_BOLI = 2;//玻璃
	
	public static final int TYPE_SJZE = 3;//司机责任

	public static final int TYPE_CEHNGKE = 4;//乘客责任
	
	public static final int TYPE_HUAHENG = 5;//划痕
	
	/**
	 * 查询车辆信息，获取车型价格列表
	 */
	public static void queryCarTypeList(CarInfo carInfo) {
		// Each car field is added only when TextHandleUtils.isEmpty reports it non-empty, so blank
		// fields are left out of the query instead of being sent as empty values.
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getCarNewVehicle");
		if(!TextHandleUtils.isEmpty(carInfo.getLicense_number())) {
			builder.putParams("license_number", carInfo.getLicense_number());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getBrand_number())) {
			builder.putParams("brand_number", carInfo.getBrand_number());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getFrame_number())) {
			builder.putParams("frame_number", carInfo.getFrame_number());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getEngine_number())) {
			builder.putParams("engine_number", carInfo.getEngine_number());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getVehicle_dt())) {
			builder.putParams("vehicle_dt", carInfo.getVehicle_dt());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getRegister_dt())) {
			builder.putParams("register_dt", carInfo.getRegister_dt());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getCar_name())) {
			builder.putParams("car_name", carInfo.getCar_name());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getID_type())) {
			builder.putParams("ID_type", carInfo.getID_type());
		}
		if(!TextHandleUtils.isEmpty(carInfo.getCar_ID())) {
			builder.putParams("car_ID", carInfo.getCar_ID());
		}
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		// Sent as GET. The reply body is parsed as a CommonPageList whose vehicle list feeds
		// sCarTypePriceList.
		x.http().get(builder.build(), new CallbackWrapper<CommonPageList<CarTypePriceInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPageList<CarTypePriceInfo> obj, String reURL) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + obj + " reUrl: " + reURL + "  httpResult: "
						+ getHttpResult().toString());

				// Only state 10000 with a non-null body counts as a result; any other reply clears
				// the cache rather than keeping older data.
				if (state == 10000 && obj != null) {
					sCarTypePriceList = obj.getCarNewVehicle();
				} else {
					sCarTypePriceList = null;
				}
				// The message goes out in both branches with the server msg text, so the listener
				// has to check the state argument before reading getCarTypePriceList.
				MessageProxy.sendMessage(40000149, state, msg);
			}
		});
	}
	
	/**
	 * 获取保险项目列表
	 */
	public static void queryInsuranceProjectList(String license_number) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getRecommendProject");
		// license_number is always put, even when empty, unlike the guarded fields in
		// queryCarTypeList.
		builder.putParams("license_number", license_number);
		builder.build();
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		// Sent as POST, while most other queries here use GET.
		x.http().post(builder.build(), new CallbackWrapper<CarInfoPageList<InsuranceProjectInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CarInfoPageList<InsuranceProjectInfo> obj, String reURL) {
				Log.i("response", "queryInsuranceProjectList: state: " + state + "object: " + obj);

				// The cache is replaced only when the state is accepted and the list is present.
				// The message below still carries the raw reply, which may be null.
				if (state == 10000 && obj != null) {
					if(obj.getInsurParentList() != null)
						mInsurProjectList = obj.getInsurParentList();
				}
				MessageProxy.sendMessage(40000148, state, obj);
			}
		});
	}
	/**
	 * 查询车险精确保费
	 */
	public static void queryInsurancePriceInfo(String licence_number, String source_val, String company_id, String insurance_order ) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getCarPrecisePrice");
		// company_id is also read inside the callback, where it names the company on the failure
		// path.
		builder.putParams("license_number", licence_number);
		builder.putParams("source_val", source_val);
		builder.putParams("company_id", company_id);
		builder.putParams("insurance_order", insurance_order);
		builder.build();

		Log.i("devB", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		//设置网络请求超时时长
		builder.build().setConnectTimeout(15 * 1000);//设置连接超时时长
	    builder.build().setUseCookie(false);//设置为禁用
		x.http().get(builder.build(), new CallbackWrapper<InsurancePriceInfo>(0) {
			@Override
			public void onSuccess(int state, String msg, InsurancePriceInfo obj, String reURL) {
				Log.i("devD", "queryInsurancePriceInfo: state: " + state + "object: " + obj);

				// Starts empty. If an accepted reply has no company id, updateInsurPriceInfo hits
				// its isEmpty guard and leaves the price list unchanged.
				String companyId = "";
				if (state == 10000 && obj != null) {
					// The latest accepted reply is also kept on its own in mItemInsurPriceInfo.
					mItemInsurPriceInfo = obj;
					if(mItemInsurPriceInfo != null) {
						companyId = mItemInsurPriceInfo.getCompanyId();
					}
					// Puts the reply into the per-company list, copying display fields from the
					// entry it replaces.
					updateInsurPriceInfo(mItemInsurPriceInfo, companyId);
				} else {
					// The failure path uses the company_id from the request, because there is no
					// reply to read it from. A fresh empty InsurancePriceInfo becomes that
					// company's placeholder entry.
					updateFailedInsurPriceInfo(new InsurancePriceInfo(), company_id);
				}
				// Sent on both paths, after the list update, so a listener that reads
				// getInsurPriceInfoList already sees the new or failed entry.
				MessageProxy.sendMessage(40000156, state, obj);
			}
		});
	}
	/**
	 * 修改险种信息，重新计算参保费用
	 */
	public static void modifyAndCalculatePrice(String licence_Number,String speedConsumption,
											   String labor, String oilConsumption, String eraPollution,
											   String order, String digitalCount, String angleCount, String interiorDecoration,
											   String scratch, String oneDegree, String porcelainBottle, String disaster,
											   String shooting, String body, String scratchFrame, String wheel,
											   String other,String total_tnsurance,String start_dt,String burden_shop,String isNewCar, String beindangerId){
		
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getCarPostPrecisePrice");
		// Parameter names do not match the keys they fill; the mapping is purely positional. For
		// example, speedConsumption fills bo_li and labor fills bujimian_chesun, so callers must
		// pass arguments in the declared order.
		builder.putParams("license_number", licence_Number);
		builder.putParams("bo_li", speedConsumption);
		builder.putParams("bujimian_chesun", labor);
		builder.putParams("bujimian_daoqiang", oilConsumption);
		builder.putParams("bujimian_sanzhe", eraPollution);
		builder.putParams("bujimian_chengke", order);
		builder.putParams("bujimian_siji", digitalCount);
		builder.putParams("bujimian_huahen", angleCount);
		builder.putParams("bujimian_sheshui", interiorDecoration);
		builder.putParams("bujimian_ziran", scratch);
		// Amount keys pass through convertInsurPriceShuZi, so a label such as "30万" is sent as
		// "300000" and a digit string goes unchanged. The bujimian values above are sent exactly
		// as given.
		builder.putParams("she_shui", convertInsurPriceShuZi(oneDegree));
		builder.putParams("hua_hen", convertInsurPriceShuZi(porcelainBottle));
		builder.putParams("si_ji", convertInsurPriceShuZi(disaster));
		builder.putParams("cheng_ke", convertInsurPriceShuZi(shooting));
		builder.putParams("che_sun", convertInsurPriceShuZi(body));
		builder.putParams("dao_qiang", convertInsurPriceShuZi(scratchFrame));
		builder.putParams("san_zhe", convertInsurPriceShuZi(wheel));
		builder.putParams("zi_ran", convertInsurPriceShuZi(other));
		builder.putParams("sanfang_teyue", convertInsurPriceShuZi(total_tnsurance));
		// Positional again: start_dt fills force_tax and burden_shop fills purchase_price.
		builder.putParams("force_tax", start_dt);
		builder.putParams("purchase_price", burden_shop);
		builder.putParams("is_newcar", isNewCar);
		builder.putParams("beindangerid", beindangerId);
		
		builder.build();
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<InsurancePriceInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CarInfoPageList<InsurancePriceInfo> obj, String reURL) {
				Log.i("response", "modifyAndCalculatePrice: state: " + state + "object: " + obj);

				// An accepted reply with a list replaces the whole per-company price list. Later
				// queryInsurancePriceInfo replies then patch single entries in it.
				if (state == 10000 && obj != null) {
					if(obj.getInsurParentList() != null)
						mInsurPriceInfoList = obj.getInsurParentList();
					// Records the plate under itself as both key and value, and only for an
					// accepted reply.
					UserSettings.setInsuranceModifyKey(licence_Number, licence_Number);
				}
				MessageProxy.sendMessage(40000155, state, obj);
			}
		});
	}
	//生成保险订单
	public static void createInsuranceOrder(String company_id, String insurance_order) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/createInsuranceOrder");
		// Nothing is cached; the parsed InsuranceCardInfo goes straight out in the message below.
		builder.putParams("company_id", company_id);
		builder.putParams("insurance_order", insurance_order);
		
		builder.build();
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString() + "  insuranceOrder: " 
		+ insurance_order);
		
		// Sent as POST. Every reply is forwarded, whatever its state.
		x.http().post(builder.build(), new CallbackWrapper<InsuranceCardInfo>(0) {
			@Override
			public void onSuccess(int state, String msg, InsuranceCardInfo obj, String reURL) {
				Log.i("response", "createInsuranceOrder: state: " + state + "object: " + (obj != null));
				MessageProxy.sendMessage(40000160, state, obj);
			}
		});
	}
	
	//查询保险档次列表
	public static void queryInsuranceCountList() {
		// Takes no parameters. The reply alone fills the count cache.
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getBeindanger");
		builder.build();
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		x.http().get(builder.build(), new CallbackWrapper<CarInfoPageList<InsurCountInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CarInfoPageList<InsurCountInfo> obj, String reURL) {
				if (state == 10000 && obj != null) {
					// Stores whatever list the accepted reply holds, including null.
					setInsuranceCountList(obj.getInsurParentList());
				}
				MessageProxy.sendMessage(40000161, state, obj);
			}
		});
	}
	
	//车险信息确认
	public static void commitInsuranceCardInfo(String license_number, String express_name, String express_phone, String express_address, 
			String car_name, String ID_type, String car_ID, String owner_ID_front, 
			String owner_ID_reverse, String posted_name, String posted_IDtype, String posted_ID,
			String posted_ID_front, String posted_ID_reverse, String vehicle_original, String vehicle_copy, String car_email) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/createInsuranceArchives");
		// Only sends the archive fields. Nothing is cached, and every reply is forwarded in the
		// message below.
		builder.putParams("express_name", express_name);
		builder.putParams("express_phone", express_phone); 
		builder.putParams("express_address", express_address);
		builder.putParams("car_name", car_name);
		builder.putParams("ID_type", ID_type);
		builder.putParams("car_ID", car_ID);
		builder.putParams("owner_ID_front", owner_ID_front);
		builder.putParams("owner_ID_reverse", owner_ID_reverse);
		builder.putParams("posted_name", posted_name);
		builder.putParams("posted_IDtype", posted_IDtype);
		builder.putParams("posted_ID", posted_ID); 
		builder.putParams("posted_ID_front", posted_ID_front);
		builder.putParams("posted_ID_reverse", posted_ID_reverse);
		builder.putParams("vehicle_original", vehicle_original);    
		builder.putParams("vehicle_copy", vehicle_copy);   
        builder.putParams("license_number",license_number);
        builder.putParams("car_email",car_email);
		builder.build();
		
		Log.i("devA", "query: url: " + builder.build().getUri());
		x.http().get(builder.build(), new CallbackWrapper<InsuranceCardInfo>(0) {
			@Override
			public void onSuccess(int state, String msg, InsuranceCardInfo obj, String reURL) {
				MessageProxy.sendMessage(40000162, state, obj);
			}
		});
	}

	/**
	 * 保险订单支付
	 */
	public static void insuranceOrderPay(String insurnceOrder, String coupno, final String payType) {
		// payType is final because the callback reads it to choose the message form.
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/payInsurance");
		builder.putParams("insurance_order", insurnceOrder);
		builder.putParams("voucher_id", coupno);
		builder.putParams("paymentCode", payType);

		Log.i("devA", "insuranceOrderPay: " + builder.build().getQueryStringParams().toString());
		x.http().get(builder.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPayPageInfo obj, String reURL) {
				// Typed as Object so the ternaries below compile with either pay-info type or null
				// as their value.
				Object empty = null;
				// arg1 tells the listener which payload came back: 1 for weixin, 2 for alipay. Any
				// other payType sends no message at all.
				if("weixin".equals(payType)) {
					MessageProxy.sendMessage(40000163, state, 1, obj != null ? obj.getWetchatPayInfo() : empty);
				} else if("alipay".equals(payType)) {
					MessageProxy.sendMessage(40000163, state, 2, obj != null ? obj.getZFBPayInfo() : empty);
				}
			}
		});
	}
	/**
	 * 订单退款
	 */
	public static void refundInsuranceInfo(String insurnceOrder) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/refundInsurance");
		builder.putParams("insurance_order", insurnceOrder);

		Log.i("devA", "insuranceOrderPay: " + builder.build().getQueryStringParams().toString());
		// The reply body is parsed as a plain String and forwarded unchanged, whatever the state.
		x.http().get(builder.build(), new CallbackWrapper<String>(0) {
			@Override
			public void onSuccess(int state, String msg, String obj, String reURL) {
				MessageProxy.sendMessage(40000166, state, obj);
			}
		});
	}
	
	/**查找证件类型
	 */
	public static KindInfo getChooseInsurCardTypeForId(String kindId) {
		// A null or empty id returns null before the list is built.
		if(TextHandleUtils.isEmpty(kindId)) {
			return null;
		}
		
		// The list is rebuilt on every call, so the returned KindInfo is a new object and changing
		// it does not affect later lookups. For example, "9" returns the 营业执照 entry and "3"
		// returns null.
		List<KindInfo> lst = getInsuracneCardTypeList();
		if(lst != null && lst.size() > 0) {
			for(KindInfo info : lst) {
				if(info != null) {
					if(kindId.equals(info.getKindId())) {
						return info;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 修改本地数据------只保存价格信息，公司名称，公司图片链接
	 */
	public static void updateInsurPriceInfo(InsurancePriceInfo itemInfo, String companyId) {
		// Builds a new list and swaps it in at the end instead of editing in place, so a caller
		// holding the old reference keeps the old contents. Entries are matched by company id; the
		// matching entry is replaced by itemInfo after its name, image URL and source value are
		// copied over. For example, [A, B, C] with companyId "B" becomes [A, itemInfo carrying B's
		// name, C].
		List<InsurancePriceInfo> lst = mInsurPriceInfoList;
		List<InsurancePriceInfo> lstTmp = new ArrayList<InsurancePriceInfo>();
		// Returns without change on any missing input, including an empty list. A price reply that
		// arrives before modifyAndCalculatePrice has filled the list is therefore not merged.
		if(itemInfo == null || lst == null || lst.size() <= 0 || TextHandleUtils.isEmpty(companyId)) {
			return;
		}
		
		// If several entries share the id, the same itemInfo object is put at each of those
		// positions.
		for(InsurancePriceInfo info : lst) {
			if(info != null && companyId.equals(info.getCompanyId())) {
				itemInfo.setCompanyId(companyId);
				itemInfo.setCompanyName(info.getCompanyName());
				itemInfo.setInsurImageUrl(info.getInsurImageUrl());
				itemInfo.setSourceVal(info.getSourceVal());
				lstTmp.add(itemInfo);
			} else {
				lstTmp.add(info);
			}
		}
		mInsurPriceInfoList = lstTmp;
	}
	
	/**
	 * 修改本地数据------只保存价格信息，公司名称，公司图片链接
	 */
	public static void updateFailedInsurPriceInfo(InsurancePriceInfo itemInfo, String companyId) {
		// Follows the same steps as updateInsurPriceInfo. The one difference is that the license
		// number field carries the text 算价失败 as a failure marker in place of a plate.
		List<InsurancePriceInfo> lst = mInsurPriceInfoList;
		List<InsurancePriceInfo> lstTmp = new ArrayList<InsurancePriceInfo>();
		if(itemInfo == null || lst == null || lst.size() <= 0 || TextHandleUtils.isEmpty(companyId)) {
			return;
		}
		
		for(InsurancePriceInfo info : lst) {
			if(info != null && companyId.equals(info.getCompanyId())) {
				itemInfo.setCompanyId(companyId);
				itemInfo.setCompanyName(info.getCompanyName());
				itemInfo.setInsurImageUrl(info.getInsurImageUrl());
				itemInfo.setSourceVal(info.getSourceVal());
				itemInfo.setLicenseNumber("算价失败");
				lstTmp.add(itemInfo);
			} else {
				lstTmp.add(info);
			}
		}
		mInsurPriceInfoList = lstTmp;
	}
	
	/**
	 * 获取证件类型列表
	 */
	public static List<KindInfo> getInsuracneCardTypeList() {
		// The ids are "1", "2", "5", "9" and "14", not consecutive. Look entries up by id, as
		// getChooseInsurCardTypeForId does, never by list position.
		List<KindInfo> infoList = new ArrayList<KindInfo>();
		KindInfo itemInfo = new KindInfo();
		itemInfo.setKindId("1");
		itemInfo.setKindName("身份证");
		itemInfo.setKindValue("身份证号码");
		itemInfo.setKindSecondName("投保人姓名");
		
		KindInfo itemInfo2 = new KindInfo();
		itemInfo2.setKindId("2");
		itemInfo2.setKindName("组织机构");
		itemInfo2.setKindValue("组织机构代码");
		itemInfo2.setKindSecondName("机构名称");
		
		KindInfo itemInfo3 = new KindInfo();
		itemInfo3.setKindId("5");
		itemInfo3.setKindName("港澳居民来往内地通行证");
		itemInfo3.setKindValue("证件号码");
		itemInfo3.setKindSecondName("投保人姓名");
		
		KindInfo itemInfo4 = new KindInfo();
		itemInfo4.setKindId("9");
		itemInfo4.setKindName("营业执照");
		itemInfo4.setKindValue("社会信用代码");
		itemInfo4.setKindSecondName("公司名称");
		
		KindInfo itemInfo5 = new KindInfo();
		itemInfo5.setKindId("14");
		itemInfo5.setKindName("港澳身份证");
		itemInfo5.setKindValue("身份证号码");
		itemInfo5.setKindSecondName("投保人姓名");
		
		infoList.add(itemInfo);
		infoList.add(itemInfo2);
		infoList.add(itemInfo3);
		infoList.add(itemInfo4);
		infoList.add(itemInfo5);
		return infoList;
	}
	
	/**
	 * 获取三者、玻璃、司机、乘客、划痕的选项列表
	 */
	public static List<KindInfo> getInsuracneItemForType(int type) {
		// Kind ids are 1-based positions within each list, and kind values are the digit form of
		// the label, for example "50万" gives "500000". The two glass options carry text values;
		// convertInsurPriceShuZi returns these unchanged because they are neither numeric nor
		// contain 千 or 万.
		List<KindInfo> infoList = new ArrayList<KindInfo>();
		if(type == TYPE_SANZE) {
			KindInfo itemInfo = new KindInfo();
			itemInfo.setKindId("1");
			itemInfo.setKindName("5万");
			itemInfo.setKindValue("50000");
			
			KindInfo itemInfo2 = new KindInfo();
			itemInfo2.setKindId("2");
			itemInfo2.setKindName("10万");
			itemInfo2.setKindValue("100000");
			
			KindInfo itemInfo3 = new KindInfo();
			itemInfo3.setKindId("3");
			itemInfo3.setKindName("15万");
			itemInfo3.setKindValue("150000");
			
			KindInfo itemInfo4 = new KindInfo();
			itemInfo4.setKindId("4");
			itemInfo4.setKindName("20万");
			itemInfo4.setKindValue("200000");
			
			KindInfo itemInfo5 = new KindInfo();
			itemInfo5.setKindId("5");
			itemInfo5.setKindName("30万");
			itemInfo5.setKindValue("300000");
			
			KindInfo itemInfo6 = new KindInfo();
			itemInfo6.setKindId("6");
			itemInfo6.setKindName("50万");
			itemInfo6.setKindValue("500000");
			
			KindInfo itemInfo7 = new KindInfo();
			itemInfo7.setKindId("7");
			itemInfo7.setKindName("100万");
			itemInfo7.setKindValue("1000000");
			
			KindInfo itemInfo8 = new KindInfo();
			itemInfo8.setKindId("8");
			itemInfo8.setKindName("150万");
			itemInfo8.setKindValue("1500000");
			
			KindInfo itemInfo9 = new KindInfo();
			itemInfo9.setKindId("9");
			itemInfo9.setKindName("200万");
			itemInfo9.setKindValue("2000000");
			
			infoList.add(itemInfo);
			infoList.add(itemInfo2);
			infoList.add(itemInfo3);
			infoList.add(itemInfo4);
			infoList.add(itemInfo5);
			infoList.add(itemInfo6);
			infoList.add(itemInfo7);
			infoList.add(itemInfo8);
			infoList.add(itemInfo9);
		} else if(type == TYPE_BOLI) {
			KindInfo itemInfo = new KindInfo();
			itemInfo.setKindId("1");
			itemInfo.setKindName("国产玻璃");
			itemInfo.setKindValue("国产玻璃");
			
			KindInfo itemInfo2 = new KindInfo();
			itemInfo2.setKindId("2");
			itemInfo2.setKindName("进口玻璃");
			itemInfo2.setKindValue("进口玻璃");
			
			infoList.add(itemInfo);
			infoList.add(itemInfo2);
		} else if(type == TYPE_SJZE || type == TYPE_CEHNGKE) {
			KindInfo itemInfo = new KindInfo();
			itemInfo.setKindId("1");
			itemInfo.setKindName("1万");
			itemInfo.setKindValue("10000");
			
			KindInfo itemInfo2 = new KindInfo();
			itemInfo2.setKindId("2");
			itemInfo2.setKindName("2万");
			itemInfo2.setKindValue("20000");
			
			KindInfo itemInfo3 = new KindInfo();
			itemInfo3.setKindId("3");
			itemInfo3.setKindName("3万");
			itemInfo3.setKindValue("30000");
			
			KindInfo itemInfo4 = new KindInfo();
			itemInfo4.setKindId("4");
			itemInfo4.setKindName("4万");
			itemInfo4.setKindValue("40000");
			
			KindInfo itemInfo5 = new KindInfo();
			itemInfo5.setKindId("5");
			itemInfo5.setKindName("5万");
			itemInfo5.setKindValue("50000");
			
			KindInfo itemInfo6 = new KindInfo();
			itemInfo6.setKindId("6");
			itemInfo6.setKindName("10万");
			itemInfo6.setKindValue("100000");
			
			KindInfo itemInfo7 = new KindInfo();
			itemInfo7.setKindId("7");
			itemInfo7.setKindName("15万");
			itemInfo7.setKindValue("150000");
			
			KindInfo itemInfo8 = new KindInfo();
			itemInfo8.setKindId("8");
			itemInfo8.setKindName("20万");
			itemInfo8.setKindValue("200000");
			
			infoList.add(itemInfo);
			infoList.add(itemInfo2);
			infoList.add(itemInfo3);
			infoList.add(itemInfo4);
			infoList.add(itemInfo5);
			infoList.add(itemInfo6);
			infoList.add(itemInfo7);
			infoList.add(itemInfo8);
		} else if(type == TYPE_HUAHENG) {
			KindInfo itemInfo = new KindInfo();
			itemInfo.setKindId("1");
			itemInfo.setKindName("2千");
			itemInfo.setKindValue("2000");
			
			KindInfo itemInfo2 = new KindInfo();
			itemInfo2.setKindId("2");
			itemInfo2.setKindName("5千");
			itemInfo2.setKindValue("5000");
			
			KindInfo itemInfo3 = new KindInfo();
			itemInfo3.setKindId("3");
			itemInfo3.setKindName("1万");
			itemInfo3.setKindValue("10000");
			
			KindInfo itemInfo4 = new KindInfo();
			itemInfo4.setKindId("4");
			itemInfo4.setKindName("2万");
			itemInfo4.setKindValue("20000");
			
			infoList.add(itemInfo);
			infoList.add(itemInfo2);
			infoList.add(itemInfo3);
			infoList.add(itemInfo4);
		}
		// An unknown type returns an empty list, never null.
		return infoList;
	}
	
	/**
	 * 获取价格列表
	 */
	public static List<InsurancePriceInfo> getInsurPriceInfoList() {
		// Returns the live cached reference, not a copy. Its contents change only when a later
		// swap replaces the field.
		return mInsurPriceInfoList;
	}

	public static void setInsurPriceInfoList(List<InsurancePriceInfo> insurPriceInfoList) {
		mInsurPriceInfoList = insurPriceInfoList;
	}

	public static List<CarTypePriceInfo> getCarTypePriceList() {
		return sCarTypePriceList;
	}

	public static void setCarTypePriceList(List<CarTypePriceInfo> carList) {
		sCarTypePriceList = carList;
	}

	public static List<InsuranceProjectInfo> getInsurProjectList() {
		return mInsurProjectList;
	}

	public static void setInsurProjectList(List<InsuranceProjectInfo> insurProjectList) {
		mInsurProjectList = insurProjectList;
	}

	/**查找保险项目
	 */
	public static InsuranceProjectInfo getInsuracneProjectForType(String projectOrder) {
		// Returns the first entry whose project order equals the key. It returns null when the
		// list is null or empty, when the key is empty, or when nothing matches.
		if(mInsurProjectList != null && mInsurProjectList.size() > 0 && !TextHandleUtils.isEmpty(projectOrder)) {
			for(InsuranceProjectInfo info : mInsurProjectList) {
				if(info != null) {
					if(projectOrder.equals(info.getProjectOrder())) {
						return info;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 查询保险档次列表
	 */
	public static List<InsurCountInfo> getInsuranceCountList() {
		return sInsuranceCountList;
	}

	public static void setInsuranceCountList(List<InsurCountInfo> infoList) {
		sInsuranceCountList = infoList;
	}
	
	
	//用车牌号查询车辆信息
	public static void queryCarInfoByCarNum(String carNumber) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getCarInfo");
		builder.putParams("license_number", carNumber);
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "params:" + builder.build().getQueryStringParams().toString());
		// Sent as GET with only the plate number.
		x.http().get(builder.build(), new CallbackWrapper<CommonPageInfo2<CarInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPageInfo2<CarInfo> obj, String reURL) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + obj + " reUrl: " + reURL + "  httpResult: "
						+ getHttpResult().toString());

				// Only an accepted reply updates CARINFO and posts a message. Any other state
				// sends nothing, so listeners get no failure signal from this query.
				if (state == 10000 && obj != null) {
					CARINFO = obj.getCarInfo();
					MessageProxy.sendMessage(40000154, state, obj.getCarInfo());
				} 
			}
		});
		
	}
	
	//查询保险订单列表
	public static void queryInsuranceOrderList() {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/orderList");
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		x.http().get(builder.build(), new CallbackWrapper<CommonPageList<InsuranceOrderInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPageList<InsuranceOrderInfo> obj, String reURL) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + obj + " reUrl: " + reURL + "  httpResult: "
						+ getHttpResult().toString());

				// As with the car lookup, the cache update and the message happen only for an
				// accepted reply.
				if (state == 10000 && obj != null) {
					setInsuranceOrderList(obj.getList());
					MessageProxy.sendMessage(40000159, state, obj.getList());
				} 
			}
		});
	}
	//查询品牌型号
	public static void queryInsuranceBrandModel(String brandName) {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/getBrandModel");
		builder.putParams("brand_name", brandName);
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		x.http().get(builder.build(), new CallbackWrapper<CommonPageList<BrandModelInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPageList<BrandModelInfo> obj, String reURL) {
				Log.i("response", "queryParkList(): state: " + state + "object: " + obj + " reUrl: " + reURL + "  httpResult: "
						+ getHttpResult().toString());

				// The message depends only on state 10000, not on the body. The whole reply object
				// is sent, not its list, and a null body clears the cached brand list.
				if (state == 10000) {
					if(obj != null) {
						setBrandModelInfoList(obj.getList());
					}
					else {
						setBrandModelInfoList(null);
					}
					MessageProxy.sendMessage(40000192, state, obj);
				} 
			}
		});
	}
	//获取保险订单列表
	public static List<InsuranceOrderInfo> getInsuranceOrderList() {
		return sInsuranceOrderList;
	}

	public static void setInsuranceOrderList(List<InsuranceOrderInfo> orderList) {
		sInsuranceOrderList = orderList;
	}

	public static void querybanner() {
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/banner");
		
		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		// Banner entries are parsed as CarInfo items and are not cached. Their list is delivered
		// in the message, and only for an accepted reply.
		x.http().get(builder.build(), new CallbackWrapper<CommonPageList<CarInfo>>(0) {
			@Override
			public void onSuccess(int state, String msg, CommonPageList<CarInfo> obj, String reURL) {
				
				if (state == 10000 && obj != null) {
					MessageProxy.sendMessage(40000157, state , obj.getList());
				} 
			}
		});
	}

	public static void queryPolicyDetails(String InsuranceOrder){
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/orderOne");
		builder.putParams("insurance_order", InsuranceOrder);

		Log.i("devA", "query: url: " + builder.build().getUri() + "  params:" + builder.build().getQueryStringParams().toString());
		// Policy details are not cached. They reach the listener only for an accepted, non-null
		// reply.
		x.http().get(builder.build(), new CallbackWrapper<InsuranceEntity>(0) {
			@Override
			public void onSuccess(int state, String msg, InsuranceEntity obj, String reURL) {

				if (state == 10000 && obj != null) {
					MessageProxy.sendMessage(40000158, state ,obj);
				}
			}
		});
	}
	//按车牌号查询车辆投保信息
	public static void queryInsuranceBcckInfoemation(String license_number){
		CommonRequestParams.Builder builder = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/insurance/insuranceCar");
		builder.putParams("license_number", license_number);

		Log.i("devC", "queryInsuranceBcckInfoemation: "+builder.build().getQueryStringParams().toString());
		// Every reply is forwarded with its state, whether or not it was accepted, and nothing is
		// cached.
		x.http().get(builder.build(), new CallbackWrapper<InsuranceBackInformation>(0) {
			@Override
			public void onSuccess(int state, String msg, InsuranceBackInformation obj, String reURL) {
                Log.e("devE", "queryInsuranceBcckInfoemation: state: "+state+"  msg: "+msg+"info: "+obj);
				MessageProxy.sendMessage(40000201, state, obj);
			}
		});
	}

	/* *
	 * 四位数显示为x千，五位及以上显示为x万
	 * 只展示整数
	 * */
	public static String convertInsurPriceFormat(String price) {
		// An empty string passes isNumeric, because [0-9]* matches empty, and then isEmpty returns
		// it unchanged. Non-digit text such as "5千" is also returned unchanged.
		if(!isNumeric(price) || TextHandleUtils.isEmpty(price)) {
			return price;
		}
		
		// Uses integer division, so only whole units are shown. For example, "5000" gives 5 and
		// "5千", "2500" gives 2 and "2千", and "150000" gives 15 and "15万". Strings of three digits
		// or fewer, such as "500", stay as they are.
		if(price.length() == 4) {
			price = ContentUtils.formatStrToInt(price) / 1000 + "千";
		} else if(price.length() > 4) {
			price = ContentUtils.formatStrToInt(price) / 10000 + "万";
		}
		
		return price;
	}

	public static List<BrandModelInfo> getBrandModelInfoList() {
		return sBrandModelInfoList;
	}

	public static void setBrandModelInfoList(List<BrandModelInfo> brandModelInfoList) {
		sBrandModelInfoList = brandModelInfoList;
	}

	/** 
	 * 将2千，3千，4千 以及x万，y万，z万 转化为数字
	 */
	public static String convertInsurPriceShuZi(String price) {
		// This is the inverse of convertInsurPriceFormat. Digit strings and empty strings pass
		// through, and any other text without 千 or 万 is also returned unchanged.
		if(isNumeric(price) || TextHandleUtils.isEmpty(price)) {
			return price;
		}
		
		String original = price;
		// Both checks test original rather than price, and each strips only the last character. So
		// "2千" gives 2 * 1000 = "2000" and "30万" gives 30 * 10000 = "300000"; a string containing
		// both marks ends with the 万 result.
		if(original.contains("千")) {
			price = "" + ContentUtils.formatStrToInt(original.substring(0, original.length() - 1)) * 1000;
		} 
		if(original.contains("万")) {
			price = "" + ContentUtils.formatStrToInt(original.substring(0, original.length() - 1)) * 10000;
		}
		
		return price;
	}
	
	//判断一个字符串是否都为数字
	   public static boolean isNumeric(String str){ 
	       // matches() needs the whole string to be digits, so a sign or decimal point fails: "-5"
	       // and "1.5" return false, while "" returns true. The pattern is compiled again on every
	       // call.
	       Pattern pattern = Pattern.compile("[0-9]*"); 
	       Matcher isNum = pattern.matcher(str);
	       if( !isNum.matches() ){
	           return false; 
	       } 
	       return true; 
	}

	//事故责任划分（超车、快处、路段、路口、其他），由 vindex/getAccidentDivision 填充
	private static List<ResponsibilityEntity> sResponsibyAllList;
	/**
	 * These lists have no initializer, so they stay null, and their getters return null, until the
	 * matching setter is called.
	 */
	private static List<ResponsibilityEntity> sResponsibyQuickList;
	private static List<ResponsibilityEntity> sResponsibyRoadAreaList;
	private static List<ResponsibilityEntity> sResponsibyRoadExitList;
	private static List<ResponsibilityEntity> sResponsibyOtherList;

	public static List<ResponsibilityEntity> getResponsibyAllList() {
		return sResponsibyAllList;
	}

	public static void setResponsibyAllList(List<ResponsibilityEntity> list) {
		sResponsibyAllList = list;
	}

	public static List<ResponsibilityEntity> getResponsibyQuickList() {
		return sResponsibyQuickList;
	}

	public static void setResponsibyQuickList(List<ResponsibilityEntity> list) {
		sResponsibyQuickList = list;
	}

	public static List<ResponsibilityEntity> getResponsibyRoadAreaList() {
		return sResponsibyRoadAreaList;
	}

	public static void setResponsibyRoadAreaList(List<ResponsibilityEntity> list) {
		sResponsibyRoadAreaList = list;
	}

	public static List<ResponsibilityEntity> getResponsibyRoadExitList() {
		return sResponsibyRoadExitList;
	}

	public static void setResponsibyRoadExitList(List<ResponsibilityEntity> list) {
		sResponsibyRoadExitList = list;
	}

	public static List<ResponsibilityEntity> getResponsibyOtherList() {
		return sResponsibyOtherList;
	}

	public static void setResponsibyOtherList(List<ResponsibilityEntity> list) {
		sResponsibyOtherList = list;
	}
}
