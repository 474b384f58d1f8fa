package com.obrito.luqizhenhuasuan.bean;

/**
 * The order just created by /front/order/add, with what each payment way needs.
 */
public class PayBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public String aliPayInfo;
        public String merchant_id;
        public String seller_email;
        public String member_id;
        public String order_no;
        public String title;
        public String body;
        public String notify_url;
        public String total_fee;
    }
}
