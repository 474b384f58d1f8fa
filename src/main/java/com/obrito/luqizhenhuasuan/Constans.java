/*
 * True for null or zero-length text; a string made only of spaces is not empty.
 */
package com.obrito.luqizhenhuasuan;

public class Constans {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
