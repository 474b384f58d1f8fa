package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/** /search/getBankList: the banks a card can be bound to. */
public class BankBean extends BaseBean {
    public List<ObjBean> obj;

    public static class ObjBean {
        public String bankName;
        public int id;
    }
}
