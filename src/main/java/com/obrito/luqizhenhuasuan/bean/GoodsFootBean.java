/*
 * A paged list reply: hasNextPage says whether another page exists, pages gives the page count,
 * and each ListBean is one product with its id, price, quota and images.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/product/searchList: one page of the goods of a sub-type.
 */
public class GoodsFootBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String productImage;
            public String image;
            public double price;
            public double quota;
            public String productName;
            public String mallOrderNo;
        }
    }
}
