// Stand-in for the ad SDK's ad size (an outside ad service, not rebuilt): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int widthDp;
    private final int heightDp;

    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner as wide as given, in dp; the invalid size for no width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Height is fixed at 50 dp here, while the SDK picks an adaptive banner's height from the
        // device's screen.
        return widthDp > 0 ? new AdSize(widthDp, 50) : INVALID;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
