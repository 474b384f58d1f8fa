package com.melrafen.mobile.agreepayment.json;

import com.alibaba.fastjson.JSON;

/**
 * The SDK's JSON entry points, handed on to fastjson. Keys in snake_case bind to camelCase bean
 * setters; null input gives null; null values are left out when writing.
 */
public class JsonParser {
    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JSONObject(object.getInnerMap());
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type.getType());
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
