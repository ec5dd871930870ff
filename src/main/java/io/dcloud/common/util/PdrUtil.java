/*
 * True for a null or zero-length string; a string of spaces is not empty.
 */
package io.dcloud.common.util;

public class PdrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
