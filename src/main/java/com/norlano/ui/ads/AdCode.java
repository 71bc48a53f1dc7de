/*
 * Immutable pairing of an AdType with two code strings; AdsTest expects the banner's unit id to
 * contain both parts of BANNER_CODE.
 */
package com.norlano.ui.ads;

/**
 * One ad unit: its type and the two parts of its code.
 */
public class AdCode {
    public final AdsHelperInterface.AdType mAdType;
    public final String mAdsCode1;
    public final String mAdsCode2;

    public AdCode(AdsHelperInterface.AdType adType, String adsCode1, String adsCode2) {
        mAdType = adType;
        mAdsCode1 = adsCode1;
        mAdsCode2 = adsCode2;
    }
}
