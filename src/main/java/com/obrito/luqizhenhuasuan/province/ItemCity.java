package com.obrito.luqizhenhuasuan.province;

import java.util.List;

/**
 * One region (province, city or district) with the regions under it.
 */
public class ItemCity {
    private String id;
    private String name;
    private List<ItemCity> sub;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ItemCity> getSub() {
        return sub;
    }
}
