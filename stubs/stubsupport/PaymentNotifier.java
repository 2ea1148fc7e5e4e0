/*
 * Not an SDK class: shared by the payment stand-ins (Alipay PayTask, UnionPay UPPayAssistEx,
 * ICBC ICBCAPI). When a test has set one of them paid, it tells the backend stand-in about the
 * payment the way a provider's notification would: a form POST of channel (alipay, unionpay or
 * icbc) and order_info (what the app handed to the SDK) to the URL in the system property
 * stub.pay.notify.url, if set, on a background thread; failures are ignored.
 */
package stubsupport;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PaymentNotifier {

    public static void notifyPaid(final String channel, final String orderInfo) {
        final String url = System.getProperty("stub.pay.notify.url");
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = ("channel=" + URLEncoder.encode(channel, "UTF-8") + "&order_info="
                            + URLEncoder.encode(orderInfo == null ? "" : orderInfo, "UTF-8")).getBytes(StandardCharsets.UTF_8);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception ignored) {
                    // A notification that does not arrive changes nothing in the app.
                }
            }
        }, "pay-notify").start();
    }
}
