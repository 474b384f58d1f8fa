/*
 * The bean and its nested ObjBean both implement Serializable, because serializing the outer bean
 * also writes obj; a non-serializable ObjBean would throw NotSerializableException.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * /front/product/detail: one product; travels to OrderActivity as the "info" extra.
 */
public class GoodsDetailsBean extends BaseBean implements Serializable {
    public ObjBean obj;

    public static class ObjBean implements Serializable {
        public int id;
        public List<String> productImages;
        public List<String> productVimages;
        public double price;
        public double quota;
        public String standard;
        public int realQuantity;
        public String productName;
        public String image;
        public String productImage;
        public String userName;
    }
}
