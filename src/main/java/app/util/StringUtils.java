/*
 * Treats null and zero-length strings as empty; a string of spaces is not empty.
 */
package app.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
