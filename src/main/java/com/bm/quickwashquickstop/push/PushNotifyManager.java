/*
 * Holds integer codes for push events in three groups: 100 to 105 for socket pushes, 1 to 6 for
 * notification types, and 1 to 3 for auto-pay results. Values repeat across groups, so a code has
 * meaning only within its group.
 */
package com.bm.quickwashquickstop.push;

/** 
 * DESCRIBE  处理推送通知或者消息
*/
public class PushNotifyManager {

    public static final int PUSH_ENTER_PARK = 100; //进场推送
    public static final int PUSH_OUT_PARK = 101; //离场推送
    public static final int PUSH_CONFIRE_OUT_RESULT = 102;  //确认离场
    public static final int PUSH_AUTO_PAY_SUCCESS = 103;  //自动支付通知
    public static final int PUSH_CANCEL_ORDER_RESULT = 105;  //取消订单推送


	/**推送通知枚举*/   
	public static final int NOTIFY_ENTER_PARK = 1; //进场推送
	public static final int NOTIFY_LEAVE_PARK = 2; //离场推送
	public static final int NOTIFY_LIMIT_TRAVEL = 3;  //限行推送
	public static final int NOTIFY_INSURE_ORDER_PAY = 4; //车位预订
	public static final int NOTIFY_OTHER_PROSON_LOGIN = 5; //他人登录
	public static final int NOTIFY_SCAN_ORDER_SUCCESS = 6;  //扫码订单打印成功推送

	/**
	 * The auto-pay results reuse 1 to 3, for example 1 is also NOTIFY_ENTER_PARK.
	 */
	public static final int NOTIFY_AUTO_PAY_SUCCESS =1;  //自动支付成功
	public static final int NOTIFY_AUTO_PAY_FAILD =2;  //自动支付失败
	public static final int NOTIFY_NO_OPEN_AUTO_PAY =3;  //没有设置免密支付


    
}
