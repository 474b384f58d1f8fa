/*
 * Declares code and msg itself instead of extending BaseBean; obj lists each tab's id and name.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/getTable: the home page tabs.
 */
public class HomeFragmentBean {
    public int code;
    public String msg;
    public List<ObjBean> obj;

    public static class ObjBean {
        public int id;
        public String name;
    }
}
