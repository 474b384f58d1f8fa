package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/typeList: the categories (or, with pid, the sub-categories under pid).
 */
public class ClassifyListBean extends BaseBean {
    public List<ObjBean> obj;

    public static class ObjBean {
        public int id;
        public String name;
        public String icon;
    }
}
