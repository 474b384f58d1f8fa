package com.obrito.luqizhenhuasuan.bean;

/**
 * Reply of /front/login: the token the other screens send and the phone they show.
 */
public class LoginBean {
    public int code;
    public String msg;
    public ObjBean obj;

    public static class ObjBean {
        public String token;
        public String phone;
    }
}
