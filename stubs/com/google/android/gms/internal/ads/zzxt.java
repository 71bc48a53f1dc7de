// Stand-in for the ad SDK's banner delegate (an outside ad service, not rebuilt): holds the banner's
// listener, size and ad unit id.
package com.google.android.gms.internal.ads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class zzxt {
    private AdListener listener;
    private AdSize adSize;
    private String adUnitId;

    public zzxt(ViewGroup adView) {
    }

    public AdListener getAdListener() {
        return listener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Keeps the first size given. */
    public void setAdSizes(AdSize... adSizes) {
        this.adSize = adSizes[0];
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
