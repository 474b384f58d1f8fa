package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/capital/capitalInfo read for the balance, quota and team performance.
 */
public class CapitalInfoBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public double using;
        public double quota;
        public double teamPerformance;
    }
}
