// Stand-in for the ad SDK's start-up call (an outside ad service, not rebuilt): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
