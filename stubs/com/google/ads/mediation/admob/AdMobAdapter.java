// Stand-in for the ad SDK's AdMob adapter (an outside ad service, not rebuilt): only named as the key
// of the network extras in an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
