package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/**
 * /search/getLogistics: the couriers a seller can ship with.
 */
public class ExpressBean extends BaseBean {
    public List<ObjBean> obj;

    public static class ObjBean {
        public String name;
        public String type;
        public String tel;
    }
}
