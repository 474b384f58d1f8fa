package com.melrafen.mobile.agreepayment.json;

public class JSONException extends com.alibaba.fastjson.JSONException {
    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
