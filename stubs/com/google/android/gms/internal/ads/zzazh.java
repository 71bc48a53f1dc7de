// Stand-in for the ad SDK's log (an outside ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzazh {

    public static void zzc(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
