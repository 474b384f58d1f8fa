package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/capital/voucherDetail: vouchers held, released so far of all received, and one page of
 * the history (types -3 and 4 carry a remark).
 */
public class StockListBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public double using;
        public double freedTotal;
        public double inTotal;
        public PageBean page;

        public static class PageBean {
            public boolean hasNextPage;
            public int pages;
            public List<ListBean> list;

            public static class ListBean {
                public int type;
                public String remark;
                public String typeStr;
                public String createTime;
                public double using;
                public double add;
                public double sub;
            }
        }
    }
}
