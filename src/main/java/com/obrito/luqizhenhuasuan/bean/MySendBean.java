/*
 * Uses the same page shape as the other list replies: hasNextPage, pages and a list. Each
 * published item carries its id, image, name, standard, an int quantity, and price and quota as
 * doubles.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/** /front/product/getMyProduct: one page of the goods the user has published. */
public class MySendBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String productImage;
            public String productName;
            public String standard;
            public int quantity;
            public double price;
            public double quota;
        }
    }
}
