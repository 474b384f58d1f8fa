/*
 * Billing stand-in for the bank-card payment gateway (the SDK's DeliveryApi calls and the app's bank-card token call).
 * It is not the gateway and rebuilds none of it: it holds no key, opens no envelope and answers every path it is
 * given with a plain refusal {"result_code","result_msg"}. The SDK expects an encrypted reply, finds none, and every
 * screen shows its own failure, so no payment is ever made.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayGateway {
    /** The SDK's paths (AppConfig deliveryUrl + /delivery/..., fastUrl + /fast/..., mobileUrl + /mobile/...). */
    static final String[] PREFIXES = {"/agreement/", "/delivery/", "/fast/", "/mobile/"};

    static void register(ShopServer s) {
        for (String prefix : PREFIXES) {
            s.onPrefix(prefix, PayGateway::refuse);
        }
    }

    /** Refuses whatever path it gets; other callers may register it under their own prefix. */
    public static String refuse(String path, ShopServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result_code", "9999");
        reply.put("result_msg", "支付网关不受理：" + path);
        return ShopServer.GSON.toJson(reply);
    }
}
