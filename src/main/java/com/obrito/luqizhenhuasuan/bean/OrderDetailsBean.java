/*
 * Flat holder for one order: amounts are doubles, createTime stays the string the server sends,
 * and isCancel is a plain boolean. list holds the logistics steps in the order the reply gives
 * them.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /front/order/detail: one order with its receiver, product, courier and logistics steps.
 */
public class OrderDetailsBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public String orderno;
        public int status;
        public String statusStr;
        public boolean isCancel;
        public String createTime;
        public double totalPrice;
        public double quota;
        public String receiverRealName;
        public String receiverName;
        public String fullName;
        public String userName;
        public String consignmentName;
        public String productName;
        public String productImage;
        public double price;
        public int quantity;
        public String standard;
        public String logisticsName;
        public String shipmentNumber;
        public String delivery;
        public List<ListBean> list;

        /**
         * A logistics step keeps its status as a String, unlike the int status of the order above,
         * so the two cannot be compared directly.
         */
        public static class ListBean {
            public String status;
            public String time;
        }
    }
}
