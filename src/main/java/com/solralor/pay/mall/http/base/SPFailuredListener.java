package com.solralor.pay.mall.http.base;

import android.content.Context;

/**
 * Called on the main thread when the server answers another status (msg and status, e.g. -102 for an
 * unknown token) or the request fails on the network (-1).
 */
public abstract class SPFailuredListener {
    protected Context context;

    public SPFailuredListener() {
    }

    public SPFailuredListener(Context context) {
        this.context = context;
    }

    public abstract void onResponse(String msg, int errorCode);
}
