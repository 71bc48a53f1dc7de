// Stand-in for the ad SDK's log (an outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xn {

    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
