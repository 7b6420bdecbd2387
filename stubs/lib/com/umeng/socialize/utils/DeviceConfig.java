// Stand-in for the unserved share and sign-in service SDK: the application context, which the
// app sets when it starts.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
