package config;

/**
 * Settings the SDK screens and DeliveryApi read. AgreementPay.start writes the merchant, the lock
 * flag and the endpoints; setColors may replace the colours from assets/custom_config.json.
 */
public class AppConfig {
    /** Colours, as Color.parseColor reads them. */
    public static String themeColor = "#1E88E5";
    public static String buttonNormalColor = "#1E88E5";
    public static String buttonPressedColor = "#1565C0";
    public static String buttonDisabledColor = "#B0BEC5";

    public static String merchantId;
    /** "0" shows card entry only, anything else looks up the signed cards first. */
    public static String locked;

    /** Gateway endpoints, set by AgreementPay.start. */
    public static String deliveryUrl;
    public static String mobileUrl;
    public static String fastUrl;
    public static String queryUrl;

    /**
     * "0" merges signing and paying in one step (MERGE_SDK); "1" signs the card with its own SMS
     * code first and then pays with a second one.
     */
    public static String payMode = "1";
    public static String signMode = "1";
}
