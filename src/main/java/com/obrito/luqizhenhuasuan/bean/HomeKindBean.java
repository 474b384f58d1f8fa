package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/recommendList: the quick categories of the home page.
 */
public class HomeKindBean {
    public int code;
    public String msg;
    public List<ObjBean> obj;

    public static class ObjBean {
        public int id;
        public int pid;
        public String sname;
        public String image;
    }
}
