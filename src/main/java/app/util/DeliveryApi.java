/*
 * Sends merchant requests to payment gateway endpoints. Each public method picks a path, joins it
 * to a base URL from AppConfig and passes the caller's map to sendRequest. That method signs the
 * map, turns it into JSON, encrypts it with PayEncryptor and posts it with HttpClient. It then
 * decrypts the reply's data field using its encryptkey and returns the plain text, or null if any
 * step inside its try block fails.
 */
package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import config.AppConfig;
import signing.PayEncryptor;

/**
 * 收银台接口调用
 */
public final class DeliveryApi {

    /**
     * api请求端点
     */
    private static String endpoint;

    /**
     * Stores its path in the static endpoint field and posts to deliveryUrl plus that path,
     * returning the decrypted reply or null.
     */
    public static String signNoList(Map<String, String> params) {
        endpoint = "/delivery/rbsignnolist";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * Changes the caller's map by adding sign_type and sign after signing, so the signature covers
     * only the fields the caller supplied. Failures in signing or JSON conversion happen outside
     * the try and propagate; failures from encryption onward are caught and logged, and give null.
     */
    private static String sendRequest(Map<String, String> params, String serverUri) {
        String businessJsonStr, encryptData, encryptKey, signNew, ret = null;
        DebugLog.log("业务参数：" + params.toString());

        //商户签名
        signNew = PayEncryptor.sign(params, "YOUR_PKCS12_KEYSTORE_BASE64", "YOUR_KEYSTORE_PASSWORD");
        DebugLog.log("签名sing字符串：" + signNew);
        params.put("sign_type", "RSA");
        params.put("sign", signNew);

        //转为jsonStr
        businessJsonStr = JSON.toJSONString(params);

        try {
            DebugLog.log("加密前的json串：" + businessJsonStr);
            Map<String, String> rs = PayEncryptor.buildEncryptedPayload(businessJsonStr);
            // merchant_id is added after encryption, so it travels beside the encrypted fields
            // rather than inside them.
            rs.put("merchant_id", AppConfig.merchantId);

            DebugLog.log("上送服务器数据：" + rs.toString());
            DebugLog.log("服务器资源路径：" + serverUri);

            // 初始化请求超时时间
            int connectTimeout = 15000;
            int readTimeout = 15000;
            // Only URIs ending in /search, such as fastUrl plus /fast/search, get 30000 ms connect
            // and read timeouts; all others use 15000 ms.
            if (serverUri.endsWith("/search")) {
                connectTimeout = 30000;
                readTimeout = 30000;
            } else {
                connectTimeout = 15000;
                readTimeout = 15000;
            }

            // None of the paths joined in this class end this way, so this can match only through
            // AppConfig.queryUrl in query.
            if (serverUri.endsWith("/validatepayapp")) {
                rs.put("product_type", "101200");
            }

            String serverRet = HttpClient.post(serverUri, rs, connectTimeout, readTimeout);

            DebugLog.log("返回密文：" + serverRet);
            // A reply that does not parse to a JSON object throws here or on the next line and
            // ends in the catch, so null is returned.
            JSONObject serverRetJsonObj = JSON.parseObject(serverRet);

            //获取服务器返回的加密密钥
            encryptKey = serverRetJsonObj.getString("encryptkey");

            //获取服务器返回的加密数据
            encryptData = serverRetJsonObj.getString("data");

            //解密服务器返回的数据
            ret = PayEncryptor.decryptData(encryptData, encryptKey, "YOUR_PKCS12_KEYSTORE_BASE64", "YOUR_KEYSTORE_PASSWORD");

            DebugLog.log("返回明文：" + ret);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("加解密或者请求服务器异常："+ e.getLocalizedMessage());
        }

        return ret;
    }

    /**
     * 协议支付鉴权
     */
    public static String authSms(Map<String, String> params) {
        // Same path as resendAuthSms, so the two differ only in the parameters the caller passes.
        endpoint = "/delivery/authsms";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    public static String sign(Map<String, String> params) {
        endpoint = "/delivery/sign";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 取消签约
     */
    public static String cancelContract(Map<String, String> params) {
        endpoint = "/delivery/canclecontract";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 绑定的卡列表查询
     */
    public static String bankCardList(Map<String, String> params) {
        // Uses fastUrl instead of deliveryUrl, as search does.
        endpoint = "/fast/bankcard/list";
        return sendRequest(params, AppConfig.fastUrl + endpoint);
    }

    /**
     * 协议支付签约
     */
    public static String authentication(Map<String, String> params) {
        endpoint = "/delivery/authentication";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 协议支付支付鉴权
     */
    public static String payAuthentication(Map<String, String> params) {
        endpoint = "/delivery/payauthentication";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 协议支付环签约
     */
    public static String paySign(Map<String, String> params) {
        endpoint = "/delivery/paysign";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }


    /**
     * 重新获取短信验证码
     */
    public static String resendAuthSms(Map<String, String> params) {
        endpoint = "/delivery/authsms";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 快捷银行支持列表查询
     */
    public static String bankList(Map<String, String> params) {
        endpoint = "/delivery/banklist";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 支付
     */
    public static String pay(Map<String, String> params) {
        endpoint = "/delivery/pay";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 协议支付验证码支付
     */
    public static String smsPay(Map<String, String> params) {
        endpoint = "/delivery/smspay";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 发短信
     */
    public static String sms(Map<String, String> params) {
        endpoint = "/delivery/sms";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

    /**
     * 查询
     */
    public static String search(Map<String, String> params) {
        // The path ends in /search, so sendRequest gives this call the longer 30000 ms timeouts.
        endpoint = "/fast/search";
        return sendRequest(params, AppConfig.fastUrl + endpoint);
    }

    /**
     * 查询
     */
    public static String query(Map<String, String> params) {
        // Posts to AppConfig.queryUrl itself with no path appended and leaves endpoint unchanged.
        return sendRequest(params, AppConfig.queryUrl);
    }

    /**
     * 协议支付撤单
     */
    public static String cancelPay(Map<String, String> params) {
        endpoint = "/mobile/v2/cancelpay/sdk/portal";
        return sendRequest(params, AppConfig.mobileUrl + endpoint);
    }

    /**
     * 费用计算
     */
    public static String calculateFee(Map<String, String> params) {
        endpoint = "/delivery/calfee";
        return sendRequest(params, AppConfig.deliveryUrl + endpoint);
    }

}
