// Stand-in for the ad SDK's banner delegate (an outside ad service, not rebuilt): holds the banner's
// listener, size and ad unit id.
package com.google.android.gms.internal.ads;

import x1.b_2;
import x1.e_2;

public final class o13 {
    private b_2 listener;
    private e_2 adSize;
    private String adUnitId;

    public b_2 b() {
        return listener;
    }

    public e_2 c() {
        return adSize;
    }

    public String e() {
        return adUnitId;
    }

    public void m(b_2 listener) {
        this.listener = listener;
    }

    public void n(e_2 adSize) {
        this.adSize = adSize;
    }

    public void o(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
