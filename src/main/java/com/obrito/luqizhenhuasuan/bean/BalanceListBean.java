package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/capital/usingDetail: the balance and one page of its history.
 */
public class BalanceListBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public double using;
        public PageBean page;

        public static class PageBean {
            public boolean hasNextPage;
            public int pages;
            public List<ListBean> list;

            /**
             * type above 0 adds {@code add}, below 0 takes {@code sub}; using is the balance after it.
             */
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
