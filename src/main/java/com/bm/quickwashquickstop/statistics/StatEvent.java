/*
 * Gathers the string constants for statistics events in two parallel nested classes: Id holds the
 * event ids and Label holds the readable Chinese text for the same event. Each constant in Id has
 * a same-named counterpart in Label, but the two classes list them in different orders, so match
 * them by name rather than by position. Id.X and Label.X fit the eventId and label parameters of
 * StatManager's event methods, which forward them unchanged to the Baidu StatService. Only the
 * string values reach the service, so renaming a constant changes nothing there, while editing a
 * value does.
 */
package com.bm.quickwashquickstop.statistics;

/**
 * Only static nested classes live here; the outer class has no state of its own and serves just as
 * a namespace.
 */
public class StatEvent {
    /**
     * Values are lowercase snake_case ids; keep each one distinct, because two constants sharing a
     * value would be reported as one event. When adding an event here, also add a constant of the
     * same name to Label.
     */
    public static class Id {
        /**
         * Unlike the other ids, this one has no doc comment, and its value starts with sys_ rather
         * than profile_, click_ or a bare feature name; its text counterpart is
         * Label.SERVICE_START.
         */
        public static final String SERVICE_START			= "sys_start_service";
        //用户点击注册事件
        public static final String EVENT_REGISTER_BUT = "profile_register_but";
        /** 支付宝支付事件Id */
        public static final String EVENT_PAY_ZHIFUBAO		= "profile_pay_zhifubao";
        /** 微信支付事件ID */
        public static final String EVENT_PAY_WEIXIN			= "profile_pay_weixin";
        /** 充值去支付 */
        public static final String EVENT_GO_RECHARGE_BUT			= "profile_go_recharge_but";
        /** 充值确认支付 */
        public static final String EVENT_GO_PAY_BUT			= "profile_go_pay_but";
        /** 我的钱包充值 */
        public static final String EVENT_MY_WANLLET_RECHARGE_BUT			= "profile_my_wallet_recharge_but";
        /** 车币支付 */
        public static final String EVENT_PAY_CHEMI			= "profile_pay_chemi";
        /** 我的钱包事件ID */
        public static final String EVENT_PROFILE_MY_WALLET		= "profile_my_wallet";
        /** 我的优惠券 */
        public static final String EVENT_PROFILE_MY_DOLLAR	= "profile_my_dollar";
        /**收货地址 **/
        public static final String EVENT_PROFILE_ADDRESS	= "profile_address";
        /** 车辆管理 **/
        public static final String EVENT_PROFILE_CAR_MANAGER	= "profile_car_manager";
        /** 我的保险 **/
        public static final String EVENT_PROFILE_MY_INSURANCE	= "profile_my_insurance";
        /** 用户反馈 **/
        public static final String EVENT_PROFILE_USER_FEEBACK	= "profile_user_feeback";
        /** 分享有礼 **/
        public static final String EVENT_PROFILE_SHARE_FRIEND	= "profile_share_friend";

        /** 停车场事件Id */
        public static final String EVENT_CLICK_LIST		= "click_list";
        /** 地图事件Id */
        public static final String EVENT_CLICK_MAP			= "click_map";
        /** 切换模式后找车位 */
        public static final String EVENT_CLICK_FIND_CAR = "click_find_car";
        /** 代驾Id */
        public static final String EVENT_DAI_JIA = "dai_jia";
        /** 洗车Id */
        public static final String EVENT_WASH_CAR = "wash_car";
        /** 停车Id */
        public static final String EVENT_STOP_CAR = "stop_car";
        /** 停车详情页 **/
        public static final String EVENT_STOP_CAR_DETAILS	= "stop_car_details";
        /** 救援Id */
        public static final String EVENT_RESCUE_CAR = "rescue_car";
        /** 修车 */
        public static final String EVENT_REPAIR_CAR = "repair_car";
        /** 车险 */
        public static final String EVENT_CAR_INSURANCE = "car_insurance";
        /** 年检 **/
        public static final String EVENT_YEAR_CHECK 	= "year_check";
        /** 违章查询 **/
        public static final String EVENT_QUERY_TRAFFIC = "query_traffic";
        /**发票管理**/
        public static final String EVENT_PROFILE_DEBIT_NOTE="profile_debit_note";
        /**点击违章查询按钮**/
        public static final String EVENT_QUERY_TRAFFIC_BUT="query_traffic_but";
        /**点击车位预约事件**/
        public static final String EVENT_PARK_DETAIL_APPOINT="click_park_details_appoint";
        /**点击地图下方车位预约事件**/
        public static final String EVENT_MAP_CHOOSE_APPOINT="click_map_choose_appoint";
    }

    /**
     * Holds the text passed as the label argument next to the Id of the same name. Several values
     * differ from the doc comment above them: EVENT_PROFILE_MY_WALLET reads 点击我的钱包 while its
     * comment says 我的钱包, and EVENT_PROFILE_MY_INSURANCE reads 我的车险订单 while its comment says 我的保险.
     * Check the string itself rather than the comment when matching labels.
     */
    public static class Label {
        /**
         * Paired with Id.SERVICE_START; this label mixes the English word Service with Chinese
         * text, so the source must be read and compiled in a Unicode encoding such as UTF-8 for
         * the labels to stay intact.
         */
        public static final String SERVICE_START			= "Service启动";
        /** 支付宝支付 */
        public static final String EVENT_PAY_ZHIFUBAO		= "支付宝支付";
        /** 充值去支付 */
        public static final String EVENT_GO_RECHARGE_BUT		= "点击充值去支付";
        /** 充值确认支付 */
        public static final String EVENT_GO_PAY_BUT		= "点击充值确认支付";
        /** 我的钱包充值 */
        public static final String EVENT_MY_WANLLET_RECHARGE_BUT		= "点击我的钱包充值";
        /** 微信支付 */
        public static final String EVENT_PAY_WEIXIN			= "微信支付";
        /** 车币支付 */
        public static final String EVENT_PAY_CHEMI			= "车币支付";
        /** 我的钱包 */
        public static final String EVENT_PROFILE_MY_WALLET		= "点击我的钱包";
        /** 我的优惠券 */
        public static final String EVENT_PROFILE_MY_DOLLAR	= "点击我的优惠卷";
        /**收货地址 **/
        public static final String EVENT_PROFILE_ADDRESS	= "收货地址";
        /** 车辆管理 **/
        public static final String EVENT_PROFILE_CAR_MANAGER	= "车辆管理";
        /** 我的保险 **/
        public static final String EVENT_PROFILE_MY_INSURANCE	= "我的车险订单";
        /** 用户反馈 **/
        public static final String	EVENT_PROFILE_USER_FEEBACK	= "用户反馈";
        /** 分享有礼 **/
        public static final String EVENT_PROFILE_SHARE_FRIEND	= "分享有礼";

        /** 停车场列表 */
        public static final String EVENT_CLICK_LIST		= "点击列表模式";
        /** 地图模式 */
        public static final String EVENT_CLICK_MAP			= "点击地图模式";
        /** 切换模式后找车位 */
        public static final String EVENT_CLICK_FIND_CAR = "找车位";
        /** 代驾 */
        public static final String EVENT_DAI_JIA = "代驾";
        /** 洗车 */
        public static final String EVENT_WASH_CAR = "洗车";
        /** 停车 */
        public static final String EVENT_STOP_CAR = "停车";
        /** 救援 */
        public static final String EVENT_RESCUE_CAR = "救援";
        /** 修车 */
        public static final String EVENT_REPAIR_CAR = "修车";
        /** 车险 */
        public static final String EVENT_CAR_INSURANCE = "车险比价";
        /** 年检 **/
        public static final String EVENT_YEAR_CHECK 	= "年检提醒";
        /** 违章查询 **/
        public static final String EVENT_QUERY_TRAFFIC = "违章查询 ";
        /**发票管理**/
        public static final String EVENT_PROFILE_DEBIT_NOTE="发票管理";
        /**注册按钮**/
        public static final String EVENT_REGISTER_BUT="点击注册按钮";
        /**点击违章查询按钮**/
        public static final String EVENT_QUERY_TRAFFIC_BUT="点击违章查询按钮";
        /**停车场详情点击预约车位 **/
        public static final String EVENT_PARK_DETAIL_APPOINT="停车场详情预约";
        /**停车场详情页 **/
        public static final String EVENT_STOP_CAR_DETAILS	= "停车详情页";
        /**地图下方车位预约 **/
        public static final String EVENT_MAP_CHOOSE_APPOINT	= "地图模式点击预约";

    }
}
