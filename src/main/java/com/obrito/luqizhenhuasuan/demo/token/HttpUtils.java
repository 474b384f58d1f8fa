package com.obrito.luqizhenhuasuan.demo.token;

import com.obrito.luqizhenhuasuan.demo.token.security.SecurityUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.util.HttpClient;

/**
 * Asks the payment gateway for the token of a bank-card payment: the request is signed with the
 * merchant key, sealed with SecurityUtils.encryptData, and the sealed reply is opened again.
 */
public class HttpUtils {
    private static final String BASE_URL = System.getProperty("paysdk.base.url", "https://api.paysdk.example");
    private static final String KEY_FILE = "100000001305392.pfx";
    private static final String KEY_PASSWORD = "123456";

    public static String executeToken(Map<String, String> params, String merchantId, boolean isProduction) throws Exception {
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign_type", "RSA");
        signed.put("sign", SecurityUtils.sign(params, KEY_FILE, KEY_PASSWORD));
        Map<String, String> form = SecurityUtils.encryptData(new JSONObject(signed).toString());
        form.put("merchant_id", merchantId);
        // The gateway has one token address; isProduction matters only to the SDK's own hosts.
        String reply = HttpClient.post(BASE_URL + "/agreement/token", form, 20000, 20000);
        JSONObject json = new JSONObject(reply);
        if (!json.has("encryptkey")) {
            return reply;
        }
        return SecurityUtils.decryptData(json.getString("data"), json.getString("encryptkey"), KEY_FILE, KEY_PASSWORD);
    }
}
