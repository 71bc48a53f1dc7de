/*
 * Sets up one ad unit per screen. The constructor picks INTERSTITIAL_CODE for the PREVIEW_IMAGE
 * placement and BANNER_CODE for the others, and passes the context on as AdsActionsInterface only
 * when it is one. initAds hands the layouts to BannerAdsHelper and then asks for ads at once, so a
 * screen needs only the one call.
 */
package advertising;

import android.content.Context;
import android.widget.LinearLayout;

import com.norlano.ui.ads.AdCode;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface.AdType;
import com.norlano.ui.promo.PromoAppsHelper;

import app.banner.BannerAdsHelper;

/**
 * The app's ads: a banner on the welcome and settings screens, an interstitial on the card.
 */
public class AdsHelper extends BannerAdsHelper {

    public enum AdsPlacement {
        WELCOME,
        SETTINGS,
        PREVIEW_IMAGE
    }

    static final AdCode BANNER_CODE = new AdCode(AdType.BANNER, "3940256099942544", "6300978111");
    static final AdCode INTERSTITIAL_CODE = new AdCode(AdType.INTERSTITIAL, "3940256099942544", "1033173712");

    /** A context that is an AdsActionsInterface is told of the interstitial's life. */
    public AdsHelper(Context context, AdsPlacement placement) {
        super(new AdCode[] { placement == AdsPlacement.PREVIEW_IMAGE ? INTERSTITIAL_CODE : BANNER_CODE },
                context instanceof AdsActionsInterface ? (AdsActionsInterface) context : null, null, false);
    }

    @Override
    public void initAds(Context context, LinearLayout bannerLayout, LinearLayout promoLayout,
                        LinearLayout fallbackLayout, PromoAppsHelper norlanoPromoAppHelper) {
        // The request follows the super call, so it goes out only after the layouts and promo
        // helper have been handed over.
        super.initAds(context, bannerLayout, promoLayout, fallbackLayout, norlanoPromoAppHelper);
        requestAds();
    }
}
