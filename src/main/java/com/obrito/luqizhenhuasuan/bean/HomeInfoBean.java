package com.obrito.luqizhenhuasuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * /search/getContent: one page of notices; obj goes to NoticeListActivity as extra "info".
 */
public class HomeInfoBean {
    public int code;
    public String msg;
    public ObjBean obj;

    public static class ObjBean implements Serializable {
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String id;
            public String title;
        }
    }
}
