package com.solralor.pay.mall.utils;

import android.graphics.Bitmap;

import com.solralor.library.utils.QRCodeUtil;
import com.solralor.pay.common.ConstantsKt;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the older program version: token codes, URLs, PHP times, QR codes and hashing.
 */
public class SPUtils {

    /** Edge in pixels of the QR codes made by createQRCodeWithLogo. */
    private static final int QR_SIZE = 400;

    /**
     * True for the token codes -100 (empty), -101 (expired) and -102 (invalid).
     */
    public static boolean isTokenExpire(int code) {
        return ConstantsKt.validationTokenExpire(code);
    }

    /**
     * A path starting with "http" is kept; any other path is put under the mall host. Empty gives null.
     */
    public static String getTotalUrl(String urlPath) {
        if (urlPath == null || urlPath.isEmpty()) {
            return null;
        }
        return urlPath.startsWith("http") ? urlPath : "http://mall.example" + urlPath;
    }

    /**
     * A PHP time (seconds since 1970) as a date, e.g. 1546300800 gives "2019-01-01" in UTC+8.
     */
    public static String getDateFromPhpTime(long phpTime) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(phpTime * 1000));
    }

    /**
     * A relative image path gets the shop host in front; a full URL is kept.
     */
    public static String getImageUrl(String imagePath) {
        return ConstantsKt.getImageUrl(imagePath);
    }

    /**
     * A QR code of the text with the logo drawn in its middle.
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        return QRCodeUtil.createQRImage(content, QR_SIZE, QR_SIZE, logo);
    }

    /**
     * The SHA-1 digest of the UTF-8 text as 40 lower-case hex digits.
     */
    public static String encryptSHA(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
