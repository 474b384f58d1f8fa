package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/indexSlides: the slides of the home banner; outHref 2 means hrefPath is a notice id.
 */
public class HomeImgHeadBean {
    public int code;
    public String msg;
    public List<ObjBean> obj;

    public static class ObjBean {
        public String path;
        public int outHref;
        public String hrefPath;
    }
}
