package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/advierList: the adverts (image path, link opened in the web page).
 */
public class HomeBannerBean {
    public int code;
    public String msg;
    public ObjBean obj;

    public static class ObjBean {
        public List<AdvierListBean> advierList;

        public static class AdvierListBean {
            public String path;
            public String link;
        }
    }
}
