package com.obrito.luqizhenhuasuan.bean;

/**
 * /front/user/baseInfo: the logged-in user's phone, level name and avatar URL.
 */
public class UserInfoBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public String phone;
        public String userLevelStr;
        public String image;
    }
}
