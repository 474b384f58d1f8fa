package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/user1/getUpgrade: -1 not applied, 0 under review, 1 upgraded, 2 refused.
 */
public class UpgradeStuatsBean extends BaseBean {
    public int obj;
}
