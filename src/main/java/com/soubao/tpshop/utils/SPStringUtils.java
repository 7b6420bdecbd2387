package com.soubao.tpshop.utils;

/**
 * Text helpers shared by the screens of both program versions.
 */
public class SPStringUtils {

    /**
     * True for null and for text of length 0; blank text such as " " counts as not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
