/*
 * Declares code, msg and obj itself rather than extending BaseBean. HomeListFragment loads
 * productImage into the large picture and image into the small head picture, and shows mallOrderNo
 * on the name line.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/product/search (and a home tab's goods): one page of products.
 */
public class SearchBean {
    public int code;
    public String msg;
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String productImage;
            public String image;
            public String productName;
            public String mallOrderNo;
            public double price;
            public double quota;
        }
    }
}
