/*
 * Same nesting as BalanceListBean, with quota in place of using at the top. Each ListBean carries
 * a type, its text, a time and the add, sub and using amounts.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/capital/quotaDetail: the quota and one page of its history.
 */
public class LimitBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public double quota;
        public PageBean page;

        public static class PageBean {
            public boolean hasNextPage;
            public int pages;
            public List<ListBean> list;

            public static class ListBean {
                public String typeStr;
                public String createTime;
                public int type;
                public double using;
                public double add;
                public double sub;
            }
        }
    }
}
