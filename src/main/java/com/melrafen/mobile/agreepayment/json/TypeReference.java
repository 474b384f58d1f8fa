package com.melrafen.mobile.agreepayment.json;

/**
 * Captures a generic type for JsonParser.parseObject: new TypeReference&lt;TreeMap&lt;String, String&gt;&gt;() {}.
 */
public class TypeReference<T> extends com.alibaba.fastjson.TypeReference<T> {
    protected TypeReference() {
        super();
    }
}
