package com.melrafen.mobile.agreepayment.json;

import java.util.Map;

/**
 * A parsed JSON object (fastjson's) whose nested objects come back as this type too.
 */
public class JSONObject extends com.alibaba.fastjson.JSONObject {
    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        com.alibaba.fastjson.JSONObject value = super.getJSONObject(key);
        return value == null ? null : new JSONObject(value.getInnerMap());
    }
}
