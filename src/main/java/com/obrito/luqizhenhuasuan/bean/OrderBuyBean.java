/*
 * Uses the same page shape as the other list replies. Each order carries its id and order number,
 * a numeric status with the text statusStr beside it, the product shown, the quantity, and
 * totalPrice and quota as doubles.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/order/list: one page of the user's bought (type 0) or sold (type 1) orders.
 */
public class OrderBuyBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public int id;
            public String orderno;
            public int status;
            public String statusStr;
            public String productImage;
            public String productName;
            public String standard;
            public int quantity;
            public double totalPrice;
            public double quota;
        }
    }
}
