/*
 * Gives initAds an empty default, so a helper built on it overrides only what its provider needs,
 * and a call to super.initAds does nothing.
 */
package com.norlano.ui.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlano.ui.promo.PromoAppsHelper;

/**
 * Base of the ads helpers; each provider's helper builds on initAds.
 */
public abstract class AdsHelperBase implements AdsHelperInterface {

    @Override
    public void initAds(Context context, LinearLayout bannerLayout, LinearLayout promoLayout,
                        LinearLayout fallbackLayout, PromoAppsHelper norlanoPromoAppHelper) {
        // nothing shared to set up: each provider's helper does its own
    }
}
