package com.obrito.luqizhenhuasuan.bean;

/**
 * The envelope of every shop reply: code 0 is success, msg is shown otherwise.
 */
public class BaseBean {
    public int code;
    public String msg;
}
