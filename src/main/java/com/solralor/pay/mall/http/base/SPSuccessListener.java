package com.solralor.pay.mall.http.base;

/**
 * Called on the main thread when the server answers status 1: its msg and the parsed result.
 */
public abstract class SPSuccessListener {
    public abstract void onResponse(String msg, Object response);
}
