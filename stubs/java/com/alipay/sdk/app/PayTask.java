// Small stand-in for the Alipay SDK (com.alipay.sdk), which Maven Central does not serve.
// A billing stand-in: no payment is made, every order answers unpaid (resultStatus "4000", never "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
