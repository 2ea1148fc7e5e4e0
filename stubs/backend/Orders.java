/*
 * Payable orders of the backend stand-in, for every kind (park fee, reservation, month card, share,
 * shop, insurance, oil card, recharge): the table "orders" with order_sn, member_id, kind, amount
 * (yuan, two decimals), state ("0" unpaid, "1" paid, "2" cancelled, "3" refunded), pay_code and
 * times, plus the columns each kind adds. The area that owns a kind creates its orders and says
 * what paying one does; the payment routes mark them paid.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public final class Orders {

    private static final Map<String, Consumer<Map<String, Object>>> ON_PAID = new HashMap<>();

    private Orders() {
    }

    /** A new unpaid order of a kind for a member; extra columns as key, value pairs. */
    public static Map<String, Object> create(String kind, Map<String, Object> member, double amount,
                                             Object... extra) {
        Map<String, Object> order = Store.row("order_sn", kind.toUpperCase(Locale.ROOT) + System.currentTimeMillis()
                        + Store.nextId(), "member_id", member.get("member_id"), "kind", kind, "amount", money(amount),
                "state", "0", "pay_code", "", "add_time", now(), "pay_time", "");
        for (int i = 0; i + 1 < extra.length; i += 2) {
            order.put(String.valueOf(extra[i]), extra[i + 1]);
        }
        Store.table("orders").add(order);
        return order;
    }

    public static Map<String, Object> find(String orderSn) {
        return Store.find("orders", "order_sn", orderSn);
    }

    /** What paying an order of this kind does beyond its state (registered by the kind's routes). */
    public static void onPaid(String kind, Consumer<Map<String, Object>> hook) {
        ON_PAID.put(kind, hook);
    }

    /** Marks an order paid through a channel and runs its kind's hook. */
    public static void markPaid(Map<String, Object> order, String payCode) {
        order.put("state", "1");
        order.put("pay_code", payCode);
        order.put("pay_time", now());
        Consumer<Map<String, Object>> hook = ON_PAID.get(String.valueOf(order.get("kind")));
        if (hook != null) {
            hook.accept(order);
        }
    }

    /** The member's car-coin balance, moved by delta (negative to spend). */
    public static void addBalance(Map<String, Object> member, double delta) {
        member.put("balance", money(Store.num(member, "balance") + delta));
    }

    public static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", Math.round(yuan * 100) / 100.0);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
