/*
 * Both base screens use it in one order: setSharedPrefereces, then initAds with the banner, promo
 * and fallback layouts, then resumeBanner, pauseBanner and destroyBanner from onResume, onPause
 * and onDestroy.
 */
package com.norlano.ui.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.norlano.ui.gdpr.GDPRBaseManager;
import com.norlano.ui.promo.PromoAppsHelper;

/**
 * What the screens ask of an ads helper: the banner through the screen's life and one interstitial.
 */
public interface AdsHelperInterface {

    enum AdType {
        BANNER,
        BANNER_ADAPTIVE,
        INTERSTITIAL
    }

    void initAds(Context context, LinearLayout bannerLayout, LinearLayout promoLayout,
                 LinearLayout fallbackLayout, PromoAppsHelper norlanoPromoAppHelper);

    void setSharedPrefereces(SharedPreferences preferences);

    void requestAds();

    void resumeBanner();

    void pauseBanner();

    void destroyBanner();

    void setPersonalized(boolean personalize);

    GDPRBaseManager getGDPRManager(Context context, GDPRBaseManager.GDPRActionsInterface actions);

    /**
     * Neither base screen calls the interstitial methods; they use only the banner lifecycle
     * calls.
     */
    void setInterstitialShowsCountCycle(int count);

    void prepareInterstital();

    boolean checkInterstitialState();

    boolean showInterstitial();
}
