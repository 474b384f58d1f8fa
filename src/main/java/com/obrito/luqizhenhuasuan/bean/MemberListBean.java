/*
 * Adds obj to BaseBean: a page with hasNextPage, a page count and the member rows. Each row
 * carries a real name, a user name, a numeric userLevel, the team performance and an image
 * address.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/** /front/user/myInviteList: one page of invited members. */
public class MemberListBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public String realName;
            public int userLevel;
            public String userName;
            public double teamPerformance;
            public String image;
        }
    }
}
