package com.soubao.tpshop.utils;

/**
 * Image URL helpers shared by the screens of both program versions.
 */
public class SPCommonUtils {

    /** Edge in pixels of the thumbnails asked for. */
    private static final int THUMBNAIL_SIZE = 400;

    /**
     * Fills a thumbnail URL pattern whose slots are width (%d), height (%d) and goods id (%s).
     */
    public static String getThumbnail(String pattern, String goodsId) {
        return String.format(pattern, THUMBNAIL_SIZE, THUMBNAIL_SIZE, goodsId);
    }
}
