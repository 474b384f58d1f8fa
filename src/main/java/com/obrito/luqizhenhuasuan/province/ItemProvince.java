/*
 * Holds a list of ItemCity entries behind a plain getter and setter.
 */
package com.obrito.luqizhenhuasuan.province;

import java.util.List;

/**
 * 省
 */
public class ItemProvince {

    List<ItemCity> list;

    public List<ItemCity> getList() {
        return list;
    }

    public void setList(List<ItemCity> list) {
        this.list = list;
    }
}
