/*
 * Declares code, msg and obj itself instead of extending BaseBean. NoticeDetailsActivity treats
 * code 0 as success and then shows obj's title and content.
 */
package com.obrito.luqizhenhuasuan.bean;

/**
 * /search/contentDetail: one notice.
 */
public class NoticeDetailsBean {
    public int code;
    public String msg;
    public ObjBean obj;

    public static class ObjBean {
        public String title;
        public String content;
    }
}
