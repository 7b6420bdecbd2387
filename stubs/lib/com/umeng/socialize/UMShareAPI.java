// Stand-in for the unserved share and sign-in service SDK. No platform app is behind it:
// isInstall answers false unless a test has called setInstalled, and a sign-in always answers
// onStart, then onError, on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    /** One instance per application, so a new application starts with nothing installed. */
    private final Context mAppContext;
    private final Set<SHARE_MEDIA> mInstalled = EnumSet.noneOf(SHARE_MEDIA.class);
    private UMShareConfig mShareConfig;

    private UMShareAPI(Context appContext) {
        mAppContext = appContext;
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new UMShareAPI(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setShareConfig(UMShareConfig config) {
        mShareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return mInstalled.contains(platform);
    }

    /** For tests: makes isInstall answer installed for the platform. */
    public void setInstalled(SHARE_MEDIA platform, boolean installed) {
        if (installed) {
            mInstalled.add(platform);
        } else {
            mInstalled.remove(platform);
        }
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, 0, notInstalled(platform));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable(platform + " is not installed");
    }
}
