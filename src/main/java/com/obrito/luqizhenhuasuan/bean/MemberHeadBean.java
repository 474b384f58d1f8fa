/*
 * Adds one field, obj, to BaseBean. obj holds two member counts as ints and three award and
 * performance figures as doubles.
 */
package com.obrito.luqizhenhuasuan.bean;

/** /front/user/myInvite: the team summary. */
public class MemberHeadBean extends BaseBean {
    public ObjBean obj;

    public static class ObjBean {
        public int subAuthCount;
        public int subCount;
        public double subAward;
        public double subAwardTotal;
        public double teamPerformance;
    }
}
