package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/user1/approveInfo: real-name status (0 none, 1 pending, 2 verified, 3 refused) and name.
 */
public class UserAttestationBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public int authStatus;
        public String realName;
    }
}
