/*
 * Sends the app's payment-related HTTP GET requests through xUtils and reports each response by
 * posting a numbered message through MessageProxy, instead of returning a value. commonOrderPay
 * starts payment for an order. Depending on the server state and the chosen payment code, it
 * forwards either that channel's payment payload or the server message under message 40000197. The
 * other methods query available pay methods, query bound bank cards, request an SMS verification
 * code and confirm a bank payment, each posting its own message id. A week code set with
 * setWeekCode is held in a static field and consumed by the next commonOrderPay call for a weekly
 * order.
 */
package com.bm.quickwashquickstop.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.pay.model.CardInfoModel;
import com.bm.quickwashquickstop.pay.model.CommonPayPageInfo;
import com.bm.quickwashquickstop.pay.model.MessageCodeInfo;
import com.bm.quickwashquickstop.pay.model.PayMethodInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;

import org.xutils.x;

public class PayManager {
    /**
     * Request codes matched against payWay in commonOrderPay. ZHIFUBAO also equals 2, but
     * commonOrderPay uses it only as the channel value forwarded for Alipay results; a payWay of 2
     * always takes the WXPAY branch.
     */
    public static final int WXPAY = 2;//微信

    public static final int ZHIFUBAO = 2;//支付宝
    public static final int CHEBIPAY = 1;//车米
    public static final int YUNPAY = 6;//银联
    public static final int ICBCPAY = 7;//工商银行
    public static final int WXH5PAY = 5;//微信H5
    public static final int ZFBPAY = 4;//支付宝
    public static final int PAPAY = 11;//平安银行
    public static final int OTHER_CARD_PAY = 1002;
    /**
     * WEICHATPAY, ZHIFUBAO and CHEMIQIAOBAO are the channel values forwarded to listeners in place
     * of the request codes WXPAY, ZFBPAY and CHEBIPAY.
     */
    public static final int WEICHATPAY = 1;//微信
    public static final int ZZPAY = 100;

    /**
     * String channel identifiers; none of them is read in this class.
     */
    public static final String ICBCPAYS = "icbc";//中国工商银行
    public static final String PAYWEICHAT = "weixin";//微信
    public static final String PAYZHIFUBAO = "alipay";//支付宝
    public static final String PAYCHEMIQIAOBAO = "chemi";//车米钱包
    public static final String YINLIANPAY = "yinlian";//银联

    public static final int CHEMIQIAOBAO = 0;//车米钱包
    /**
     * Set by setWeekCode and cleared by commonOrderPay after being sent once, so it applies to a
     * single weekly order request.
     */
    private static String weekCode;

    /**
     * Results arrive asynchronously in the callback. Callers must listen for message 40000197,
     * whose arguments are the server state, a channel value, and either a payload object or the
     * server message.
     */
    public static void commonOrderPay(final String orderSn, final String payAmount, String voucherId, final int payWay, String payLevel, String payPasswewd) {
        CommonRequestParams.Builder mPayPage;
        if (payWay != PAPAY) {
            mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/pay");
        } else {
            mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Pay/pay");//平安跳转
        }
        mPayPage.putParams("order_sn", orderSn);
        mPayPage.putParams("paymentCode", payWay);
        mPayPage.putParams("paypwd", payPasswewd);
        mPayPage.putParams("voucher_id", voucherId);
        mPayPage.putParams("pay_amount", payAmount);
        mPayPage.putParams("pay_level", payLevel);
        // Because of short-circuit evaluation, payLevel is parsed only when a week code is
        // pending; a non-numeric payLevel then throws NumberFormatException before the request is
        // sent. A pending week code with a payLevel other than 3 is kept for a later call.
        if (!TextUtils.isEmpty(weekCode) && Integer.parseInt(payLevel) == 3) {
            mPayPage.putParams("week_code", weekCode);//3 表示包周订单
            weekCode = null;
        }
        mPayPage.putParams("openid", "");
        mPayPage.build();
        Log.i("chen", "PayWay  :  " + payWay + "query: url: " +
                mPayPage.build().getUri());
        x.http().get(mPayPage.build(), new CallbackWrapper<CommonPayPageInfo>(0) {
            @Override
            public void onSuccess(int state, String message, CommonPayPageInfo object, String reUrl) {
                Log.i("response", "queryParkList(): state: " + state + "" +
                        "object: " + object + "" + " reUrl: " + reUrl + "  httpResult: " + getHttpResult()
                        .toString());
                // State 20000 forwards only the server message, without a channel value.
                if (state == 20000) {
                    MessageProxy.sendMessage(40000197, state, message);
                } else if (state == 10000) {
                    if (payWay == WXPAY) {
                        MessageProxy.sendMessage(40000197, state, WEICHATPAY, object != null ? object.getWetchatPayInfo() : null);
                    } else if (payWay == WXH5PAY) {
                        MessageProxy.sendMessage(40000197, state, WXH5PAY, object != null ? object.getWetchatPayInfo() : null);
                    } else if (payWay == ZFBPAY) {
                        MessageProxy.sendMessage(40000197, state, ZHIFUBAO, object != null ? object.getZFBPayInfo() : null);
                    } else if (payWay == CHEBIPAY) {
                        MessageProxy.sendMessage(40000197, state, CHEMIQIAOBAO, object != null ? object.getChemiPayInfo() : null);
                    } else if (payWay == YUNPAY) {
                        MessageProxy.sendMessage(40000197, state, YUNPAY, object != null ? object.getAcpPayInfo() : null);
                    } else if (payWay == ICBCPAY) {
                        // For ICBC, the requested amount is copied into the payload before it is
                        // forwarded. With a null response object, no message is sent at all.
                        if (object != null) {
                            if (object.getICBCPayInfo() != null) {
                                object.getICBCPayInfo().setPayAmount(payAmount);
                            }
                            MessageProxy.sendMessage(40000197, state, ICBCPAY, object.getICBCPayInfo());
                        }
                    } else if (payWay == PAPAY) {
                        MessageProxy.sendMessage(40000197, state, PAPAY, object != null ? object.getmPinganPayInfo() : null);
                    }
                } else {
                    if (payWay == WXPAY) {
                        MessageProxy.sendMessage(40000197, state, WEICHATPAY, message);
                    } else if (payWay == WXH5PAY) {
                        MessageProxy.sendMessage(40000197, state, WXH5PAY, message);
                    } else if (payWay == ZFBPAY) {
                        MessageProxy.sendMessage(40000197, state, ZHIFUBAO, message);
                    } else if (payWay == CHEBIPAY) {
                        MessageProxy.sendMessage(40000197, state, CHEMIQIAOBAO, message);
                    } else if (payWay == YUNPAY) {
                        MessageProxy.sendMessage(40000197, state, YUNPAY, object != null ? object.getAcpPayInfo() : null);
                    } else if (payWay == ICBCPAY) {
                        if (object != null && object.getICBCPayInfo() != null) {
                            object.getICBCPayInfo().setPayAmount(payAmount);
                            MessageProxy.sendMessage(40000197, state, ICBCPAY, object.getICBCPayInfo());
                        }

                    } else if (payWay == ZZPAY) {
                        // ZZPAY forwards the ICBC payload object and is handled only in this
                        // non-success branch.
                        if (object != null) {
                            MessageProxy.sendMessage(40000197, state, ZZPAY, object.getICBCPayInfo());
                        }
                    } else if (payWay == PAPAY) {
                        MessageProxy.sendMessage(40000197, state, PAPAY, object != null ? object.getmPinganPayInfo() : null);
                    }
                }
            }
        });
    }

    public static void setWeekCode(String weekCode) {
        PayManager.weekCode = weekCode;
    }

    /**
     * 查询可以使用的支付方式
     */
    public static void queryCanPayMethod() {
        CommonRequestParams.Builder mPayPage;
        mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/Index/getpayTypeList");
        Log.i("chen", "query: url: " +
                mPayPage.build().getUri() +
                "  params:" + mPayPage.build().getQueryStringParams()
                        .toString());
        // Every response, whatever its state, is forwarded as message 40000209 with the state and
        // the parsed PayMethodInfo.
        x.http().get(mPayPage.build(), new CallbackWrapper<PayMethodInfo>(0) {
            @Override
            public void onSuccess(int state, String message, PayMethodInfo object, String reUrl) {
                MessageProxy.sendMessage(40000209, state, object);
            }
        });
    }

    /**
     * 查询已经绑定的银行卡卡号信息
     */
    public static void queryCardMethod() {
        CommonRequestParams.Builder mPayPage;
        mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/payCallBack/selectBankCard");
        // customerId is always sent as the fixed value "1000".
        mPayPage.putParams("customerId", "1000");

        x.http().get(mPayPage.build(), new CallbackWrapper<CardInfoModel>(0) {
            @Override
            public void onSuccess(int state, String message, CardInfoModel object, String reUrl) {
                // Forwarded as message 40000212 with the state, the PAPAY code and the parsed card
                // info, regardless of state.
                MessageProxy.sendMessage(40000212, state, PAPAY, object);
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public static void sendMessageCode(String orderId, String customerId, final Context context) {
        CommonRequestParams.Builder mPayPage;
        mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/payCallBack/sendBankSms");
        mPayPage.putParams("orderId", orderId);
        // The server's customerId parameter gets the fixed value "1000", while the caller's
        // customerId argument is sent as openId.
        mPayPage.putParams("customerId", "1000");
        mPayPage.putParams("openId", customerId);

        x.http().get(mPayPage.build(), new CallbackWrapper<MessageCodeInfo>(0) {
            @Override
            public void onSuccess(int state, String message, MessageCodeInfo object, String reUrl) {
                // Success requires both a non-negative state and the exact server message 操作成功,
                // and only then is 40000214 posted. Anything else shows the server message in a
                // short toast and posts nothing.
                if (state < 0 || !message.equals("操作成功")) {
                    // The toast is created with no text and then filled via setText, so the server
                    // message is shown as given.
                    Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                    toast.setText(message);
                    toast.show();
                } else {
                    MessageProxy.sendMessage(40000214, state, PAPAY, object);
                }
            }
        });
    }

    /**
     * 确认支付
     */
    public static void surePayMethod(String orderId, String customerId, String verifyCode) {
        CommonRequestParams.Builder mPayPage;
        mPayPage = new CommonRequestParams.Builder("http://api.example/appapi/public/index.php/Api/payCallBack/paBankPay");
        mPayPage.putParams("orderId", orderId);
        mPayPage.putParams("customerId", "1000");
        mPayPage.putParams("openId", customerId);
        mPayPage.putParams("verifyCode", verifyCode);

        x.http().get(mPayPage.build(), new CallbackWrapper<MessageCodeInfo>(0) {
            @Override
            public void onSuccess(int state, String message, MessageCodeInfo object, String reUrl) {
                // Non-negative states post 40000216 with the real state. Negative states post
                // 40000218 with the state replaced by -1, so listeners of 40000218 never see the
                // server's code.
                if (state >= 0) {
                    MessageProxy.sendMessage(40000216, state, PAPAY, object);
                } else {
                    MessageProxy.sendMessage(40000218, -1, PAPAY, object);
                }
            }
        });
    }
}
