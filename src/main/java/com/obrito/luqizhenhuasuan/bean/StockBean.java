package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/capital/capitalInfo read for the vouchers held.
 */
public class StockBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public double voucherUsing;
    }
}
