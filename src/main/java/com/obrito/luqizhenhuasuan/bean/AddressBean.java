/*
 * BaseBean's code and msg, plus obj: a list with one entry per address, each carrying its id.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * The user's delivery addresses (/front/address/getAddressList).
 */
public class AddressBean extends BaseBean {
    public List<ObjBean> obj;

    public static class ObjBean {
        public int id;
        public String name;
        public String phone;
        public String fullName;
    }
}
