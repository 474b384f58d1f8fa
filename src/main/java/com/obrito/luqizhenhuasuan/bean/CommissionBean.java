package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/capital/getWithdrawRate: the withdrawal fee rate (0.006 is 0.6%).
 */
public class CommissionBean extends BaseBean {
    public double obj;
}
