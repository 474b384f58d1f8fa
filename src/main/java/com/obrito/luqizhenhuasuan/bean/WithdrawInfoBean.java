package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/user1/bankInfo: the payout accounts (pic is the Alipay account, no the card number).
 */
public class WithdrawInfoBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public String pic;
        public String bankName;
        public String no;
        public String bankAddress;
    }
}
