package com.obrito.luqizhenhuasuan.bean;

/** /front/appVersion: the current app version and its download address. */
public class VersionsBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public String appVersion;
        public String appAddress;
    }
}
