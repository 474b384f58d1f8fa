package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/order/getMoney: whether the user's amount is limited (flag) and the amount left (quantity).
 */
public class OrderHeadBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean flag;
        public double quantity;
    }
}
