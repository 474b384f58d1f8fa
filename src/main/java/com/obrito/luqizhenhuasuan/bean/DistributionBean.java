/*
 * One paged reply: hasNextPage and pages describe the paging, list holds the records, and each
 * record's quantity is a double.
 */
package com.obrito.luqizhenhuasuan.bean;

import java.util.List;

/** /front/user/awardDetail: one page of award records. */
public class DistributionBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public boolean hasNextPage;
        public int pages;
        public List<ListBean> list;

        public static class ListBean {
            public String orderId;
            public String subName;
            public String subRealName;
            public String createTime;
            public double quantity;
        }
    }
}
