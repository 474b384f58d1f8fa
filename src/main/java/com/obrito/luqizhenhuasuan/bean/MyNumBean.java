package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/user/buySell: how many orders the user sold and bought and how many goods it published.
 */
public class MyNumBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public int sellCount;
        public int buyCount;
        public int releaseCount;
    }
}
