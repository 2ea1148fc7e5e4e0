/*
 * Holds the HTTP endpoint addresses the app calls as static string constants, plus one lookup that
 * maps a numeric service id to a base address. Most endpoints are built by appending a server path
 * to BASE_URL or BASE_NEW_URL, and the base chosen decides which server path prefix handles the
 * request. A handful of constants are full addresses that use neither base. Nothing here changes
 * at run time, so there is no shared mutable state and no required call order; callers read a
 * constant or call getServiceUrl and send the request themselves.
 */
package com.bm.quickwashquickstop.webinterface;

/**
 * Every member is static, and every String field is a constant variable whose initializer is a
 * compile-time constant expression. Java copies such values into each class that reads them at
 * compile time, so editing a base address or path here only reaches callers that are recompiled.
 * The implicit public constructor creates an instance that holds nothing of its own.
 */
public class UrlConfig {
	// 通用的域名
	public static final String BASE_URL = "http://park.quickpark.example/serverpark/index.php/";
	/** 保险服务域名 */
	public static final String BASE_NEW_URL = "http://park.quickpark.example/appapi/public/index.php/";
	
	/**服务域名*/
	public static final int SERVICE_BASE = 1;
	/**
	 * These two ids are the only values getServiceUrl recognizes: SERVICE_BASE selects BASE_URL
	 * and SERVICE_INSURANCE selects BASE_NEW_URL. BASE_NEW_URL also hosts the share, park, pay,
	 * car and client paths below, not only insurance ones. Adding another base needs a new id here
	 * and a matching case in the switch. Ids must stay distinct, because two case labels with the
	 * same constant value do not compile.
	 */
	public static final int SERVICE_INSURANCE = 2;
	
	/**
	 * Resolves a service id to its base address from the constants alone and reads no other state.
	 * Worked cases: getServiceUrl(1) returns BASE_URL, and getServiceUrl(2) returns BASE_NEW_URL.
	 * Any other id, including 0, negatives or a future id without a case, returns the initial
	 * empty string. It never returns null and never throws.
	 */
	public static String getServiceUrl(int serviceId){
		// Pre-initialized so the method still has a non-null value to return when no case matches.
		String baseUrl = "";
		// The int constants work as case labels only because they are compile-time constants; a
		// non-final field here would not compile.
		switch (serviceId) {
		// Id 1 matches here.
		case SERVICE_BASE:
			// The returned string is the same constant object, so a caller comparing it with
			// BASE_URL by reference also gets a match.
			baseUrl = BASE_URL;
			// Without this break, control would fall through into the SERVICE_INSURANCE case. Id 1
			// would then end with baseUrl set to BASE_NEW_URL.
			break;
			
		// Id 2 matches here.
		case SERVICE_INSURANCE:
			// Overwrites the empty initial value with the second base address.
			baseUrl = BASE_NEW_URL;
			// Removing this break would only fall into the empty default, which leaves baseUrl as
			// it is. The result for id 2 would not change.
			break;
		// Unrecognized ids land here and keep the empty initial value.
		default:
			break;
		}
		// Single exit point: whichever branch ran, its assignment is the value returned.
		return baseUrl;
	}

	/** 发现停车 */
	public static final String FIND_PARK_WEB_VIEW_URL = "http://tool.parkfinder.example/FS/chewei/";

	/** 敬请期待 */
	public static final String MORE_ITEM_ANGET_URL = "http://park.quickpark.example/cooper.json";

	// 首页接口
	/** 请求停车记录列表 */
	public static final String QUERY_STOPPING_CAR_URL = BASE_URL
			+ "Api/Mobileapi/getEntryListV2";

	/** 消息中心 */
	public static final String QUERY_MESSAGE_CENTER_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/getMsgList";

	/** 消息类型 */
	public static final String QUERY_MESSAGE_TYPE_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/getMsgType";
	/** 通知公告(消息列表之前) */
	public static final String QUERY_MESSAGE_LIST_URL = BASE_URL
			+ "Api/Mobileapi/getNoticeList";
	/** 删除消息 */
	public static final String DELETE_MESSAGE_INFO_URL = BASE_URL
			+ "Api/Mobileapi/delNoticeLog";

	/** 请求轮播图数据列表 */
	public static final String QUERY_HOME_BANNER_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/getBannerList";

	/** 获得会员二维码 */
	public static final String GET_CARD_NUM_URL = BASE_URL
			+ "Api/Mobileapi/getCardNum";
	/** 领取开门红包 */
	public static final String GET_ENVELOPE_DOENVELOPE = BASE_URL
			+ "Api/Mobileapi/doEnvelope";
	/** 分享开门活动 */
	public static final String GET_ENVELOPE_SHAREENVELOPE = BASE_URL
			+ "Api/Mobileapi/shareEnvelope";
	/** 获取分享的比例、可领取的次数等信息 */
	public static final String GET_SHARE_RATE_URL = BASE_URL
			+ "Api/Mobileapi/getShareRate";
	/**查询月卡价格*/
	public static final String GET_MONTH_CARD_RATE_URL = BASE_URL
			+ "Api/Mobileapi/getCardRate";
	/** 获取可领取的红包次数 */
	public static final String GET_RED_PACKET_NUM_URL = BASE_URL
			+ "Api/Mobileapi/getEnvelopeCountNum";
	/**礼券礼包查询 */
	public static final String GET_RED_PACKET_GIFT_LIST_URL = BASE_URL
			+ "Api/Mobileapi/getVoucherPackage";

	/** 会员登录 --获取验证码 */
	public static final String APP_ACCOUNT_LOGIN_GETCODE = BASE_URL
			+ "Api/Mobileapi/getCode";
	/** 会员登录 */
	public static final String APP_ACCOUNT_LOGIN_BYCODE = BASE_URL
			+ "Api/Mobileapi/loginByCode";
	/** 会员登录 --添加会员车辆 */
	public static final String APP_ACCOUNT_LOGIN_ADDCAR = BASE_URL
			+ "Api/Mobileapi/putMemberCar";
	/** 会员登录 --密码登录 */
	public static final String APP_ACCOUNT_LOGIN_BYPWD = BASE_URL
			+ "Api/Mobileapi/loginByPassword";
	/** 通过车牌号创建保险档案、添加车辆 */
	public static final String COMMIT_INSUR_ARCHCY_URL = BASE_NEW_URL
			+ "Api/insurance/createInsuranceArchives";

	/** 猜你喜欢 */
	public static final String QUERY_RECOMMEND_LIST_URL = BASE_NEW_URL
			+ "Api/client/home";
	/** 首页弹层活动 */
	public static final String QUERY_HOME_RECOMMEND_ACT_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/getActiRecommendList";
	/** 通过车牌号获取保险档案、验证车辆 */
	public static final String GET_INSUR_ARCHCY_URL = BASE_NEW_URL
			+ "Api/insurance/insuranceCar";
	/** 获取保险订单列表 */
	public static final String QUERY_INSURANCE_ORDER_LIST_URL = BASE_NEW_URL
			+ "Api/insurance/orderList";
	/** 充值活动弹层 */
	public static final String QUERY_RECHARGE_ACTIVITY_URL = BASE_URL
			+ "Api/Mobilememberapi/chargeActivity";
	/** 充值送惠停车 */
	public static final String QUERY_RECHARGE_GIVING_URL = BASE_URL
			+ "Api/Mobilememberapi/rechargeMsg";
	/** 通用问题列表 */
	public static final String QUERY_COMMON_REQUEST_LIST_URL = BASE_NEW_URL
			+ "Api/client/questions";
	/** 保险选择城市列表 */
	public static final String QUERY_INSURANCE_COUNT_LIST_URL = BASE_NEW_URL
			+ "Api/insurance/getBeindanger";
	/** 查询品牌车型列表 */
	public static final String QUERY_BRAND_MODEL_LIST_URL = BASE_NEW_URL
			+ "Api/insurance/getBrandModel";

	/** 添加意见反馈 */
	public static final String COMMIT_FEEDBACK_INFO_URL = BASE_NEW_URL
			+ "Api/client/feedback";
	/** 通用问题详情 */
	public static final String QUERY_PROBLEM_DETAILS_URL = BASE_NEW_URL
			+ "Api/client/questionOne";
	/** 意见反馈列表 */
	public static final String QUERY_FEEDBACK_INFO_LIST_URL = BASE_URL
			+ "Api/Mobileapi/feedbackGet";

	/** 意见反馈列表修改 */
	public static final String COMMIT_FEEDBACK_FOR_ID_URL = BASE_URL
			+ "Api/Mobileapi/feedbackByIdPut";

	/** 查询停车记录详情 */
	public static final String QUERY_STOP_RECORD_DETAIL_URL = BASE_URL
			+ "Api/Mobileapi/getEntryDetail";
	/** 查询共享停车的记录详情 */
	public static final String QUERY_SHARE_RECORD_DETAIL_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getShareOrderDetail";

	/**查询支付方式列表*/
	public static final String QUERY_PAY_METHOD_RESULT_URL = BASE_NEW_URL
			+ "Api/Index/getpayTypeList";
	/**
	 * Like QUERY_FUND_LIST just below, this sits on BASE_NEW_URL although most neighbouring record
	 * and order constants use BASE_URL. QUERY_FUND_LIST also uses the Api/Mobileapi segment, which
	 * otherwise appears only after BASE_URL. So the path prefix alone does not tell which base an
	 * endpoint belongs to.
	 */
	public static final String COMMIT_CONVERT_CARCOIN_URL= BASE_NEW_URL
            + "Api/Share/accountRechebi";
	 //实时更新礼券列表	 
	public static final String QUERY_FUND_LIST=BASE_NEW_URL
			+"Api/Mobileapi/fundList";
	/** 查询停车订单 */
	public static final String QUERY_PARK_ORDER_URL = BASE_URL
			+ "Api/Mobileapi/getParkinOrderBySn";

	/** 查询停车订单详情 */
	public static final String GET_PARK_ORDER_DETAIL_URL = BASE_URL
			+ "Api/Mobileapi/orderDetail";
	/** 是否显示网页(是否支持网页充值) */
	public static final String IS_SHOW_SC_URL = "http://shop.quickpark.example/index.php/Home/Api/url";
	/** 兑换码 */
	public static final String RECHARGE_NUM_REQUEST_URL = BASE_URL
			+ "Api/Mobileapi/exchangeCode";
	/** 充值中心-充值送价格 */
	public static final String RECHARGE_PRICE_LIST_REQUEST_URL = BASE_URL
			+ "Api/Mobilememberapi/rechargeInfo";
	/** 充值中心-月卡价格 */
	public static final String RECHARGE_PRICE_LIST_CARDRATE_URL = BASE_URL
			+ "Api/Mobileapi/getCardRate";

	/**查询月卡列表*/
	public static final String QUERY_MONTH_CARD_LIST_URL = BASE_URL
			+ "Api/Mobileapi/getCardList";
	/** 查询月卡缴费列表 */
	public static final String QUERY_CARD_PAYMENT_LIST_URL = BASE_URL
			+ "Api/Mobileapi/cardPaymentList";

	/** 查询天气 */
	public static final String QUERY_WEARTH_URL = BASE_URL
			+ "Api/Mobileapi/weather";
	/** 动态消息循环播放 */
	public static final String QUERY_SCROLL_MESSAGE_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/getDynamicMsgList";
	/** 系统消息提示栏 */
	public static final String SYSYTEM_MSG_URL = BASE_URL
			+ "Api/Mobileapi/getCommonValue";

	/** 查询停车场列表 */
	public static final String QUERY_PARK_LIST_URL = BASE_NEW_URL
			+ "Api/park/parkList";
	/** 停车场详情 */
	public static final String APP_PARK_PARK_DETAILS_URL = BASE_NEW_URL
			+ "Api/park/parkOne";
	/** 搜索停车场 */
	public static final String SEARCH_PARK_INFO_URL = BASE_URL
			+ "Api/Mobileapi/searchPark";
	/** 查询共享停车场列表 */
	public static final String QUERY_CHOOSE_PARK_URL = BASE_NEW_URL
			+ "Api/Share/getParkList";
	/** 获取合作商会员账号余额 */
	public static final String GET_SHARE_ACCOUNT_BANANCE_URL = BASE_NEW_URL
			+ "Api/Share/getMemberAccountBalance";
	/** 共享收益详情 */
	public static final String GET_SHARE_INCOME_DETAIL_URL = BASE_NEW_URL
			+ "Api/Share/getMemberShareProfitDetail";
	/** 获取分享详情 */
	public static final String QUERY_MEMBER_SHARE_DETAILS_URL = BASE_NEW_URL
			+ "Api/Share/getMemberShareDetail";
	/** 会员共享收益列表 */
	public static final String QUERY_SHARE_INCOME_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getMemberShareProfit";
	/** 会员发布共享记录列表 */
	public static final String QUERY_SHARE_PUB_RECORD_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getMemberShareList";
	/** 根据会员账号和交易类型 获取流水记录 */
	public static final String QUERY_ACCOUNT_INFO_LIST_URL = BASE_URL
			+ "Api/Mobileapi/memberInfo";
	/** 根据会员账号获取发布共享记录 */
	public static final String QUERY_SHARE_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getShareList";
	/** 获取当前会员选择的停车场所有区域（名称） */
	public static final String QUERY_SHARE_PARK_AREA_URL = BASE_NEW_URL
			+ "Api/Share/getCarpostList";
	/** 获取取消费和违约金 */
	public static final String QUERY_SHARE_CANCEL_DISCRIPT_URL = BASE_NEW_URL
			+ "Api/Share/getCancelFine";

	/** 获取当前会员停区域下的所有车位 */
	public static final String QUERY_SHARE_PARK_CODE_URL = BASE_NEW_URL
			+ "Api/Share/getMemberSpaceList";
	/** 共享订单列表 */
	public static final String QUERY_SHARE_ORDER_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getShareOrderList";
	/** 共享订单列表 */
	public static final String QUERY_SHAREORDER_LIST_URL = BASE_URL
			+ "Api/Mobilememberapi/shareOrderList";
	/** 取消共享订单 */
	public static final String QUERY_SHARE_ORDER_CANCLE_URL = BASE_NEW_URL
			+ "Api/Share/cancelShareOrder";
	/** 点击加号拿到所有车位号进行选择 */
	public static final String QUERY_SHARE_CHOOSE_CODE_URL = BASE_NEW_URL
			+ "Api/Share/getSpaceList";
	/** 创建共享订单 */
	public static final String SHARE_CREATE_SHARE_ORDER_URL = BASE_NEW_URL
			+ "Api/Share/createShareOrder";
	/** 获取共享详情 */
	public static final String QUERY_SHARE_DETAILS_URL = BASE_NEW_URL
			+ "Api/Share/getShareDetail";
	/** 再次请求验证数据 */
	public static final String COMMIT_SHARE_AUTH_INFO_URL = BASE_NEW_URL
			+ "Api/Share/sharevalidate";
	/** 共享发布验证状态 */
	public static final String GET_SHARE_STATUES_INFO_URL = BASE_NEW_URL
			+ "Api/Share/shareReleaseValidate";
	/** 删除停车记录 */
	public static final String DELETE_STOPPING_CAR_URL = BASE_URL
			+ "Api/Mobileapi/delParkLog";

	/** 提交验证码，确定信息 */
	public static final String COMMIT_SHARE_ACTI_CODE_URL = BASE_NEW_URL
			+ "Api/Share/sharevalidateCode";
	/** 获取车辆订单列表 */
	public static final String GET_CAR_LIST_ORDER_URL = BASE_URL
			+ "Api/Mobileapi/getCarListForOrderV2";

	/** 自动支付状态 */
	public static final String HANDLE_AUTOPAY_URL = BASE_URL
			+ "Api/Mobileapi/autoPayState";
	/**
	 * Builds exactly the same string as HANDLE_AUTOPAY_URL above. Because they are separate
	 * constants, changing the path in one leaves the other still pointing at the old endpoint.
	 */
	public static final String APP_CAR_AUTO_PAY = BASE_URL
			+ "Api/Mobileapi/autoPayState";
	/**
	 * Differs from the two constants above only by the V2 suffix on the path, so it reaches a
	 * separate server endpoint on the same base.
	 */
	public static final String APP_PARK_AUTO_PAY = BASE_URL
			+ "Api/Mobileapi/autoPayStateV2";
	/** 图片上传 */
	public static final String UPLOAD_IMAGE_FILE_URL = BASE_URL
			+ "Api/Mobileapi/uploadImage";

	/** 查询车辆列表 */
	public static final String QUERY_PARK_CAR_MR = BASE_URL
			+ "Api/Mobileapi/carList";

	/** 查询提交开发票的停车场列表 */
	public static final String QUERY_INVOICE_PARK_LIST_URL = BASE_URL
			+ "Api/Mobileapi/parkListForInvoice";
	/** 查询可开发票的月卡缴费列表 */
	public static final String QUERY_INVOICE_MONTHCARD_LIST_URL = BASE_URL
			+ "Api/Mobileapi/cardPaymentListForInvoice";
	/** 查询提交临时车费开发票列表 */
	public static final String QUERY_TEMP_CAR_LIST_URL = BASE_URL
			+ "Api/Mobileapi/tempListForInvoice";
	/** 查询提交发票列表 */
	public static final String QUERY_INVOICE_DISTORY_URL = BASE_URL
			+ "Api/Mobileapi/invoiceGetList";
	/** 发票的详情列表 */
	public static final String QUERY_INVOICE_DISTORY_DETAILS_URL = BASE_URL
			+ "Api/Mobileapi/invoiceGetOne";
	/** 提交发票信息 */
	public static final String INVOICE_COMMIT_URL = BASE_URL
			+ "Api/Mobileapi/invoicePut";

	/** 查询违章结果详情 */
	public static final String QUERY_TRAFFIC_RESULT_INFO_URL = BASE_NEW_URL
			+ "Api/car/violation";
	/** 查询违章结果车牌信息 */
	public static final String QUERY_TRAFFIC_RESULT_INFO_CARNUM_URL = BASE_NEW_URL
			+ "Api/car/carNumberInfo";

	/** 提交认证补充车辆信息 */
	public static final String TRAFFIC_CAR_AUTHCAR_URL = BASE_NEW_URL
			+ "Api/car/violation";
	/** 获取支持查询违章的物理省份城市 */
	public static final String QUERY_TRAFFIC_CITY_URL = BASE_NEW_URL
			+ "Api/car/violationRule";

	/** 充值活动分享成功 */
	public static final String RECHARGE_ACTIVITY_SHARE_SUCCESS_URL = BASE_NEW_URL
			+ "Api/activity/share";
	/** 查询平安银行卡List */
	public static final String PINGAN_BANK_QUERY_CARD = BASE_NEW_URL
			+ "Api/payCallBack/selectBankCard";
	/** 绑定平安银行卡 */
	public static final String PINGAN_BANK_ADD_CARD = BASE_NEW_URL
			+ "Api/payCallBack/newBindCard";
	/** 平安银行卡支付 获取短信验证验证码 */
	public static final String PINGAN_SEND_MESSAGE_CODE = BASE_NEW_URL
			+ "Api/payCallBack/sendBankSms";
	/** 平安银行确认支付 */
	public static final String PINGAN_SURE_PAY_URL = BASE_NEW_URL
			+ "Api/payCallBack/paBankPay";
	/**创建平安支付流水**/
	public static final String PINGAN_CREATE_PAY_LIST = BASE_NEW_URL
			+ "Api/Pay/pay";
	/** 工行请求获取Ip地址 */
	public static final String ICBC_REQUEST_Start_B2C_IP_URL = "https://mywap2.icbc.com.cn";
	/**
	 * Like the constant above, this is a complete https address with no path appended. It is not
	 * derived from either base, so changing BASE_URL or BASE_NEW_URL leaves both of these
	 * untouched.
	 */
	public static final String ICBC_REQUEST_PAY_LIST_IP_URL = "https://b2c.icbc.com.cn";


	/** 校验账号 */
	public static final String QUERY_CHECK_ACCOUNT_URL = BASE_URL + "Api/Mobileapi/checkKey";
	// 设置会员密码
	public static final String APP_ACCOUNT_SETPASSWORD = BASE_URL
			+ "Api/Mobileapi/postMemberPassword";

	// 统一支付接口
	public static final String COMMON_ORDER_PAY_RESULT_URL = BASE_NEW_URL
			+ "Api/Pay/pay";
	/**
	 * Belongs to the Api/insurance path group on BASE_NEW_URL, with the archive, price and order
	 * insurance endpoints. The unified pay constant just above builds the same string as
	 * PINGAN_CREATE_PAY_LIST, so both name one endpoint.
	 */
	public static final String APP_GETCARINFO_BY_CARNUM_URL = BASE_NEW_URL
			+ "Api/insurance/getCarInfo";

	// 商城-支付结果查询
	public static final String QUERY_PAY_STATUS_URL = BASE_NEW_URL
			+ "Api/Pay/getPayOrderStatus";

	/** 订单退款 */
	public static final String APP_REIMBURSE_ORDER_URL = BASE_NEW_URL
			+ "Api/Pay/carcuringRefund";

	// 获得我的帐户信息
	public static final String APP_ACCOUNT_GETACCOUNTSTATE = BASE_URL
			+ "Api/Mobileapi/getAccountState";

	// 上传驾驶证图片
	public static final String APP_UPLOAD_DRIVINGLICENSE_URL = BASE_NEW_URL
			+ "Api/car/drivingLicense";

	// 车辆认证
	public static final String APP_CAR_AUTHCAR = BASE_URL
			+ "Api/Mobileapi/authCar";

	// 查询车辆的实际缴费金额
	public static final String INSURANCE_CALCULATE_PRICE_URL = BASE_NEW_URL
			+ "Api/insurance/getCarPostPrecisePrice";
	// 创建保险订单
	public static final String CREATE_INSURANCE_ORDER_URL = BASE_NEW_URL
			+ "Api/insurance/createInsuranceOrder";
	// 支付保险订单
	public static final String CREATE_INSURANCE_PAY_ORDER_URL = BASE_NEW_URL
			+ "Api/insurance/payInsurance";
	// 请求最新保险首页banner链接
	public static final String APP_INSURANCE_BANNER_URL = BASE_NEW_URL
			+ "Api/insurance/banner";

	// 保险订单详情
	public static final String APP_INSURANCE_ORDERONE_URL = BASE_NEW_URL
			+ "Api/insurance/orderOne";

	// 资讯列表
	public static final String APP_CARNEWS_URL = BASE_NEW_URL
			+ "Api/client/news";
	// 上传图片
	public static final String APP_UPLOAD_IMAGE_URL = BASE_NEW_URL
			+ "Api/client/image";
	// 车辆认证
	public static final String APP_AUTHENTICATION_URL = BASE_NEW_URL
			+ "Api/car/authentication";
	// 油卡充值
	public static final String APP_OILCARD_RECHARGE_URL = BASE_NEW_URL
			+ "Api/oilCard/recharge";
	// 获取最近参考的油价
	public static final String QUERY_OIL_PRICE_URL = BASE_URL
			+ "Api/Mobileapi/oil";

	// 获取保险理赔自定义车辆信息
	public static final String INSURCE_GETCARNEW_VEHICLE_URL = BASE_NEW_URL
			+ "Api/insurance/getCarNewVehicle";
	// 获取推荐保险方案
	public static final String INSURCE_RECOMMEND_PROJECT_URL = BASE_NEW_URL
			+ "Api/insurance/getRecommendProject";
	/**
	 * Sits among the insurance constants, but its path is in the Api/Share group. It shares
	 * BASE_NEW_URL with the other share endpoints.
	 */
	public static final String CONTACT_CALL_PHONE_URL = BASE_NEW_URL
			+ "Api/Share/callUpphone";
	// 保险退款（撤销保险订单）
	public static final String INSURANCE_REBUND_INFO_URL = BASE_NEW_URL
			+ "Api/insurance/refundInsurance";

	// 实时获取精确保险
	public static final String QUERY_INSURANCE_PRICE_URL = BASE_NEW_URL
			+ "Api/insurance/getCarPrecisePrice";
	// 提交问题是否有用
	public static final String COMMIT_QUEST_USERFULL_URL = BASE_NEW_URL
			+ "Api/client/helpful";

	// 根据编码查询停车场信息
	public static final String GET_PARK_INFO_FOR_PARKID_URL = BASE_URL
			+ "Api/Mobileapi/getParkByCode";
	// 发布共享
	public static final String COMMIT_PUBLISH_SHARE_URL = BASE_NEW_URL
			+ "Api/Share/shareRelease";

	// 停车订单支付
	public static final String PARK_ORDER_PAY_URL = BASE_URL
			+ "Api/Mobileapi/parkPay";
	// 月卡支付
	public static final String MONTH_CARD_PAY_URL = BASE_URL
			+ "Api/Mobileapi/cardPay";
	// 请求月卡车主充值月卡
	public static final String RECHARGE_PRICE_MONTHCARD_CHARGE_URL = BASE_URL
			+ "Api/Mobileapi/cardPayV2";

	// 预约支付
	public static final String APPOINT_ORDER_PAY_URL = BASE_URL
			+ "Api/Mobileapi/parkAppointmentPay";
	// 查询预约费用
	public static final String APPOINT_QUERY_FREE_URL = BASE_URL
			+ "Api/Mobileapi/getParkAppointmentPayInfo";
	// 预约数量
	public static final String QUERY_APPOINTMENTAMOUNT = BASE_URL
			+ "Api/Mobileapi/appointmentCount";
	// 预约列表
	public static final String QUERY_APPOINTMENTLIST = BASE_URL
			+ "Api/Mobileapi/appointmentList";
	// 提交预约
	public static final String QUERY_APPOINTMENTPUT = BASE_URL
			+ "Api/Mobileapi/appointmentPut";

	// 查看活动
	public static final String QUERY_RECOM_GIFT_URL = BASE_NEW_URL
			+ "Api/Index/getActivitySpread";
	// 查询活动菜单
	public static final String QUERY_MINE_ACTIVI_MENU = BASE_URL
			+ "Api/Mobileapi/getActMenu";
	// 银行卡列表
	public static final String QUERY_BANK_LIST_URL = BASE_NEW_URL
			+ "Api/Share/getBankCard";
	// 提交银行卡检测接口
	public static final String COMMIT_BANK_CARD_CHECK_URL = BASE_NEW_URL
			+ "Api/Share/bankCardCheck";
	// 添加银行卡接口
	public static final String COMMIT_ADD_BANK_CARD_URL = BASE_NEW_URL
			+ "Api/Share/bindingBankCard";
	// 提现
	public static final String COMMIT_DESPOIT_URL = BASE_NEW_URL
			+ "Api/Share/accountPresentation";
	// 解绑接口
	public static final String COMMIT_UNBAND_BANK_URL = BASE_NEW_URL
			+ "Api/Share/unbundlingBank";
	// 提交建议
	public static final String COMMIT_GAS_SUGGEST_URL = BASE_URL
			+ "Api/Mobileapi/gasStationFeedback";
	// 取消共享发布
	public static final String CANCEL_SHARE_PUB_ORDER_URL = BASE_NEW_URL
			+ "Api/Share/cancelShare";
	// 创建共享订单
	public static final String CREATE_SHARE_ORDER_URL = BASE_URL
			+ "Api/Mobilememberapi/createShareOrder";

	/**
	 * Uses the Api/Index group on BASE_NEW_URL, the same group as QUERY_PAY_METHOD_RESULT_URL and
	 * QUERY_RECOM_GIFT_URL.
	 */
	public static final String MEMBER_AUTHENT_BANK_URL = BASE_NEW_URL
			+ "Api/Index/memberAuthentication";
	/**
	 * Joins QUERY_PARK_LIST_URL and APP_PARK_PARK_DETAILS_URL in the Api/park group on
	 * BASE_NEW_URL. SEARCH_PARK_INFO_URL and GET_PARK_INFO_FOR_PARKID_URL reach park data through
	 * BASE_URL instead.
	 */
	public static final String QUERY_PARK_MAP_LIST_URL = BASE_NEW_URL
			+ "Api/park/parkMap";
	
	/**
	 * The four order-creation constants that follow all live under Api/Pay on BASE_NEW_URL. That
	 * is the same group as COMMON_ORDER_PAY_RESULT_URL, QUERY_PAY_STATUS_URL and
	 * APP_REIMBURSE_ORDER_URL. They differ only in the final path segment.
	 */
	public static final String CREATE_SHOP_GOOD_ORDER_URL = BASE_NEW_URL
			+ "Api/Pay/goodsCreateOrder";
	/**
	 * Recharge orders are created on BASE_NEW_URL, while recharge prices and activities come from
	 * BASE_URL through RECHARGE_PRICE_LIST_REQUEST_URL and QUERY_RECHARGE_ACTIVITY_URL.
	 */
	public static final String CREATE_RECHARGE_ORDER_URL = BASE_NEW_URL
			+ "Api/Pay/rechargeCreateOrder";
	/**
	 * Shares BASE_NEW_URL with APP_OILCARD_RECHARGE_URL, whereas QUERY_OIL_PRICE_URL reads prices
	 * through BASE_URL.
	 */
	public static final String CREATE_OIL_ORDER_URL = BASE_NEW_URL
			+ "Api/Pay/oilCreateOrder";
	/**
	 * Creates month-card orders on BASE_NEW_URL, while MONTH_CARD_PAY_URL and
	 * RECHARGE_PRICE_MONTHCARD_CHARGE_URL pay for month cards through BASE_URL.
	 */
	public static final String CREATE_MONTHCARD_ORDER_URL = BASE_NEW_URL
			+ "Api/Pay/cardCreateOrder";
	
	/**
	 * Pays share orders through the Api/Share group on BASE_NEW_URL. Share orders can be created
	 * either by SHARE_CREATE_SHARE_ORDER_URL on this same base or by CREATE_SHARE_ORDER_URL
	 * through the Mobilememberapi path on BASE_URL.
	 */
	public static final String SHARE_ORDER_PAY_URL = BASE_NEW_URL
			+ "Api/Share/payShare";
}
