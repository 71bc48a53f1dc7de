/*
 * Runs an AdMob banner and interstitial and switches the banner slot between the AdMob banner and
 * a promo banner. setAdCodes, called from the constructor, picks the banner and interstitial
 * codes. initAds then builds the AdView and InterstitialAd from them, and requestAds loads both.
 * resumeBanner and pauseBanner drive visibility and lifecycle from shared state: paused, adLoaded
 * and frequencyCap. checkInterstitialState decides when showInterstitial may run, and the inner
 * listeners feed load, failure and click events back into that state. initAds attaches
 * ShowCycleListener to whichever frequencyCap is current, so setSharedPrefereces must run before
 * initAds for the preference-backed cap to get it.
 */
package app.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlano.ui.ads.AdCode;
import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperBase;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.gdpr.GDPRBaseManager;
import com.norlano.ui.promo.PromoAppsHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import frequency.FrequencyCap;
import frequency.FrequencyCapListener;
import gdpr.AdsGDPRManager;
import promo.PromoBannerHelper;

public class BannerAdsHelper extends AdsHelperBase {

    /**
     * Receives interstitial callbacks; when null, initAds creates no interstitial and requestAds
     * loads none.
     */
    AdsActionsInterface adsActions;

    /**
     * Shared across instances. An allowed show sets it to interstitialLimit, a failed show sets it
     * to interstitialLimit - 1, prepareInterstital adds one, and each check where
     * interstitialAd.isLoaded() is false subtracts one.
     */
    static int interstitialCounter  = 0;

    /**
     * Static so that MobileAds.initialize runs at most once per process, even when several helpers call initAds.
     */
    static boolean adsInitialized = false;

    /**
     * Static, so the 120000 ms gap between interstitials applies across all helpers;
     * showInterstitial resets it to 0 after a failed show so the next check is not held back.
     */
    static long lastInterstitialTime = 0L;
    PromoBannerHelper promoHelper;
    private AdView adView;
    private InterstitialAd interstitialAd;
    String appId;
    /**
     * Time of the last interstitial retry, used by checkInterstitialState to space retries at
     * least 120000 ms apart.
     */
    long lastFailTime = 0L;

    public int interstitialLimit = 1;
    /**
     * Counts interstitial load failures since the last success or reset;
     * InterstitialListener.onAdLoaded and checkInterstitialState reset it to 0.
     */
    private int failCount = 0;

    AdsGDPRManager gdprManager;
    SharedPreferences  preferences;

    LinearLayout bannerLayout;

    LinearLayout promoLayout;

    LinearLayout fallbackLayout;

    /**
     * Chosen by setAdCodes; when null, initAds hides the banner, promo and fallback layouts and
     * requestAds skips the banner.
     */
    AdCode bannerCode;

    AdCode interstitialCode;

    FrequencyCap frequencyCap;

    /**
     * Static and set by setPersonalized, so one consent choice affects requests from every
     * instance.
     */
    static boolean nonPersonalized = false;

    boolean testMode = false;

    boolean adaptiveSize = false;

    /**
     * Records whether the last built request carried npa=1; resumeBanner compares it with
     * nonPersonalized and re-requests ads when consent has changed since then.
     */
    boolean npaActive = false;

    /**
     * Starts true so the first resumeBanner counts as a resume after a pause and runs the forced
     * steps.
     */
    boolean paused = true;

    /**
     * Set by the first BannerListener.onAdLoaded call and never cleared in this class.
     */
    boolean  adLoaded = false;

    /**
     * Passes no ad codes and no app id, so bannerCode and interstitialCode stay null until
     * setAdCodes is called, and initAds reads appId from resources.
     */
    public BannerAdsHelper(AdsActionsInterface adsActions, boolean testMode) {
        this(null,adsActions, null, testMode);


    }

    public BannerAdsHelper(AdCode[] adCodes, AdsActionsInterface adsActions, String appId, boolean testMode) {
        this.testMode = testMode;
        this.adsActions = adsActions;
        this.appId = appId;
        if(adCodes != null )
            setAdCodes(adCodes);

        gdprManager = null;
        // Built with null preferences; setSharedPrefereces replaces it with a cap backed by
        // SharedPreferences.
        frequencyCap = new FrequencyCap(null);

    }

    /**
     * Width in dp is widthPixels / density, truncated; 1080 px at density 2.75 gives 392. Returns
     * null on any exception or when the adaptive size is AdSize.INVALID, and the caller then uses
     * AdSize.BANNER.
     */
    private AdSize createAdSize(Context context){
        AdSize  size = null;
        try{
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            wmanager.getDefaultDisplay().getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            int adWidth = (int) (adWidthPixels / density);

            System.out.println("adView:" + adWidth+ ","+adWidthPixels +","+density);

            // The adaptive height depends on the current orientation, so a size built in portrait
            // differs from one built in landscape.
            size =AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
            if(size == AdSize.INVALID) // Make sure the size is valid.
                size= null;

        }catch(Exception ex){

        }

        return size;
    }

    /**
     * Returns true only when interstitialAd.loadAd was called. It returns false when interstitialAd
     * is null, when isLoaded() or isLoading() is true, or when the call throws.
     */
    private boolean loadInterstitial(){
        boolean loaded = false;
        try {
            // Skipping when loaded or loading keeps an ad that is ready or in flight from being
            // replaced by a second request.
            if(interstitialAd != null && !interstitialAd.isLoaded() && !interstitialAd.isLoading()){
                interstitialAd.loadAd(buildAdRequest());
                loaded = true;
            }
        }catch(Exception x){

        }
        return loaded;
    }

    /**
     * Returns true only when interstitialAd.isLoaded() holds, more than 120000 ms have passed since
     * lastInterstitialTime, and frequencyCap allows it. A null interstitialAd throws into the
     * catch and returns false.
     */
    @Override
    public boolean checkInterstitialState(){
        long currentTime = System.currentTimeMillis();
        boolean loaded = false;
        try {
            if (interstitialAd.isLoaded()) {
                // With the last show at time 0, a check at 100000 ms returns false and a check at
                // 130000 ms passes if frequencyCap allows it.
                if ((currentTime - lastInterstitialTime) > 120000L && frequencyCap.isInterstitialAllowed()) {
                    lastInterstitialTime = currentTime;
                    interstitialCounter = interstitialLimit;
                    loaded = true;
                }

            } else {
                // failCount above 1 means the immediate retry in InterstitialListener.onAdFailedToLoad is used
                // up. Further retries come from here, at most once per 120000 ms, and each one
                // resets failCount.
                if (failCount > 1) {
                    if ((currentTime - lastFailTime) > 120000L) {
                        lastFailTime = currentTime;
                        failCount = 0;
                        loadInterstitial();
                    }
                }
                // Runs on every check without a loaded ad, whether or not a retry was started.
                interstitialCounter--;
            }
        }catch(Exception x){

        }
        return loaded;
    }



    @Override
    public void destroyBanner() {
       try {
           adView.destroy();
       }catch (Exception x){

       }
    }

    /**
     * Brings the AdMob banner forward. It hides the promo layout and makes the banner INVISIBLE,
     * which keeps its layout space, then ShowBannerRunnable shows it 1000 ms later unless paused
     * by then.
     */
    public void showFallback(){
        promoHelper.pause();
        adView.resume();
        // Fixed to ADMOB, so the switch always takes the ADMOB branch.
        AdProvider bannerProvider =AdProvider.ADMOB;
        switch (bannerProvider){
            case ADMOB:
                promoLayout.setVisibility(View.GONE);
                bannerLayout.setVisibility(View.INVISIBLE);
                adView.setVisibility(View.INVISIBLE);

                // Show the banner again after a short delay
                Handler delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(new ShowBannerRunnable(), 1000);
        }
    }

    /**
     * Builds an AdMob unit ID from the two code halves after dropping channel_start leading
     * characters; both callers pass 0. For example, "123" and "456" give "ca-app-pub-123/456",
     * while a key1 of "123/" already holds the slash and gives the same result by direct joining.
     */
    String buildAdUnitId (AdCode ad, int channel_start){
        String key1 = ad.mAdsCode1;
        String key2 = ad.mAdsCode2;
        if(key1.indexOf("/") == -1)
            return "ca-app-pub-" + key1.substring(channel_start) + "/" + key2.substring(channel_start);
        else
            return "ca-app-pub-" + key1.substring(channel_start) + key2.substring(channel_start);
    }

    @Override
    public GDPRBaseManager getGDPRManager(Context context, GDPRBaseManager.GDPRActionsInterface actions) {
        // Created once; later calls return the same manager and ignore the new context and
        // actions.
        if(gdprManager == null)
            gdprManager = new AdsGDPRManager(context, actions);
        return gdprManager;
    }


    @Override
    public void initAds(Context context, LinearLayout bannerLayout, LinearLayout promoLayout,
                        LinearLayout fallbackLayout, PromoAppsHelper norlanoPromoAppHelper) {
        super.initAds( context,  bannerLayout,  promoLayout, fallbackLayout, norlanoPromoAppHelper);
        if(appId == null)
            appId = context.getResources().getString(R.string.ADMOB_APP_ID);

            if(bannerLayout != null) {
                if(bannerCode != null) {


                    try{

                        // Marked only after initialize returns, so a throwing initialize is
                        // retried on the next initAds.
                        if(!adsInitialized) {
                            MobileAds.initialize(context.getApplicationContext(), appId);
                            adsInitialized = true;
                    }
                        // A throw anywhere in this block skips the remaining steps, which can
                        // leave adView set but promoHelper or the ad size unset.
                        this.adView = new AdView(context);
                        adView.setAdUnitId(buildAdUnitId(bannerCode, 0));
                        adView.setAdListener(new BannerListener());
                        bannerLayout.addView(adView);
                        this.bannerLayout = bannerLayout;
                        this.promoLayout = promoLayout;
                        RelativeLayout promoRelativeLayout = promoLayout.findViewById(R.id.promo_layout);
                        promoHelper = new PromoBannerHelper(promoRelativeLayout, norlanoPromoAppHelper);
                        this.fallbackLayout = fallbackLayout;
                        // The fallback layout is shown from the start and holds the banner slot
                        // while no banner has loaded.
                        fallbackLayout.setVisibility(View.VISIBLE);


                    // onChanged calls on this listener bring the banner back through showFallback
                    // once an ad has loaded.
                    this.frequencyCap.setListener(new ShowCycleListener());
                        AdSize size = null;
                        if (adaptiveSize)
                            size = createAdSize(context);

                        if (size == null)
                            size = AdSize.BANNER;

                        // AdSize.BANNER is used unless adaptive sizing is on and createAdSize succeeded.
                        adView.setAdSize(size);
                      }catch (Exception x){
                      }

                }else{
                    // Without a banner code all three layouts are hidden; promoLayout and
                    // fallbackLayout must be non-null here.
                    bannerLayout.setVisibility(View.GONE);
                    promoLayout.setVisibility(View.GONE);
                    fallbackLayout.setVisibility(View.GONE);

                }

            }

        // The interstitial is built whether or not bannerLayout was given, but only when callbacks
        // can be delivered.
        if(adsActions != null ){
            if(interstitialCode != null) {
                try{
                    interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(buildAdUnitId(interstitialCode, 0));
                    interstitialAd.setAdListener(new InterstitialListener());
                }catch(Exception x){

                }
            }
        }
    }


    /**
     * Null entries are skipped. A later banner code of either kind replaces an earlier one, and
     * any type other than BANNER or BANNER_ADAPTIVE is taken as the interstitial code.
     */
    public void setAdCodes(AdCode[] adCodes){
        for(int i = 0; i < adCodes.length; i++) {
            if(adCodes[i] != null) {
                if (adCodes[i].mAdType == AdsHelperInterface.AdType.BANNER) {
                    bannerCode = adCodes[i];
                    adaptiveSize = false;
                }else  if (adCodes[i].mAdType == AdsHelperInterface.AdType.BANNER_ADAPTIVE) {
                    bannerCode = adCodes[i];
                    adaptiveSize = true;
                }
                else {
                    interstitialCode = adCodes[i];
                }
            }
        }
    }




    @Override
    public void setSharedPrefereces(SharedPreferences preferences) {
        this.preferences = preferences;
        // Replacing the cap drops any listener attached to the previous one.
        this.frequencyCap = new FrequencyCap(this.preferences);
    }


    @Override
    public void setInterstitialShowsCountCycle(int count) {
    }

    /**
     * Returns null if building throws; loadAd then receives that null inside the callers' try
     * blocks.
     */
    protected AdRequest buildAdRequest() {
        AdRequest adRequest = null;
        try {
            AdRequest.Builder builder = new AdRequest.Builder();

            // In testMode the request registers four fixed test device IDs.
            if(testMode){

                builder = builder.addTestDevice("2CFBD8F5C244BF6EBA4F98A54BEE79AB")
                        .addTestDevice("A69DA246649D7AEAE7D50A2870E50866")
                        .addTestDevice("6756903F96ACCE791B0847529C671E47")
                        .addTestDevice("311A40737A8D7506937C9671C4660AF0");

                }

            // Sends npa=1 through the AdMob adapter extras to ask for non-personalized ads.
            if(nonPersonalized) {
                npaActive = true;
                Bundle networkExtras = new Bundle();
                networkExtras.putString("npa", "1");
                builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, networkExtras);
            }else{
                npaActive = false;
            }
            adRequest = builder.build();
        }catch (Exception ex) {

        }
        return adRequest;
    }

    @Override
    public void prepareInterstital(){
        // Moves the counter one step toward interstitialLimit between shows.
        interstitialCounter++;
    }

    @Override
    public void requestAds() {
        if(adView != null && bannerCode != null){

            try{

                adView.loadAd(buildAdRequest());
            }catch (Exception x){
            }

        }
        if(adsActions != null && interstitialCode != null){


            try{

               // loadInterstitial does nothing if an interstitial is already loaded or loading.
               loadInterstitial();

            }catch (Exception x){

            }

        }

    }

    @Override
    public void resumeBanner() {
        // force is true only on the first resume after a pause, so onResume, adView.resume and
        // promoHelper.resume run once per pause and resume cycle.
        boolean force = this.paused;
        this.paused = false;
        try {
            // A changed consent value triggers a fresh request so the shown ads match it.
            if (nonPersonalized != npaActive)
                requestAds();
              if (adView != null) {
                if(fallbackLayout.getVisibility() != View.VISIBLE)
                    fallbackLayout.setVisibility(View.VISIBLE);

                if(force)
                    frequencyCap.onResume();

                // ADMOB is chosen only when the cap allows banners and a banner has loaded at
                // least once; otherwise the promo banner fills the slot.
                AdProvider bannerProvider = (frequencyCap.isBannerAllowed() && adLoaded) ? AdProvider.ADMOB : AdProvider.NORLANO;
                switch (bannerProvider) {
                    case ADMOB:
                        if(force)
                            adView.resume();
                        if (bannerLayout.getVisibility() != View.VISIBLE) {
                            bannerLayout.setVisibility(View.VISIBLE);
                        }
                        if (adView.getVisibility() != View.VISIBLE)
                            adView.setVisibility(View.VISIBLE);
                        promoLayout.setVisibility(View.GONE                       );

                        break;
                    case NORLANO:
                    default:
                        if(force)
                            promoHelper.resume();
                        bannerLayout.setVisibility(View.GONE);
                        // Both the layout and the AdView are set GONE, so showFallback or the next
                        // ADMOB branch must make both visible again.
                        adView.setVisibility(View.GONE);
                        promoLayout.setVisibility(View.VISIBLE);
                }

            }
        }catch (Exception x){

        }
    }

    @Override
    public void setPersonalized(boolean personalize) {
        nonPersonalized = !personalize;
    }

    @Override
    public void pauseBanner() {
        // Set before the try so ShowBannerRunnable and the listeners see the pause even if a later
        // step throws.
        this.paused = true;
        try {
            // promoHelper is created in the same block as adView, so a non-null adView normally
            // implies promoHelper exists.
            if ( adView != null ) {
                frequencyCap.onPause();
                adView.pause();
                promoHelper.pause();
            }
        }catch (Exception x){

        }

    }

    @Override
    public boolean showInterstitial() {

        boolean interstitialShowed = false;
        try {

            // A null interstitialAd throws here, which is caught and treated as a failed show.
            if (interstitialAd.isLoaded()) {

                interstitialAd.show();
                interstitialShowed = true;
            }

        }catch(Exception x){

        }

        if(!interstitialShowed){
            lastInterstitialTime = 0L;
            // With interstitialLimit 1 the counter becomes 0, one prepareInterstital call short of
            // the limit.
            interstitialCounter =  interstitialLimit - 1;
        }
        return interstitialShowed;
    }


    /**
     * Posted by showFallback; checks paused again because the user may have left during the 1000
     * ms delay.
     */
    private class ShowBannerRunnable implements Runnable {
        @Override
        public void run() {
            if(!paused) {
                bannerLayout.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            }
        }
    }


    public class BannerListener extends AdListener{

        public BannerListener(){
            super();
        }

        @Override
        public void onAdLoaded() {
            // Only the first onAdLoaded call switches views; after that, resumeBanner and ShowCycleListener
            // control visibility.
            if(!adLoaded) {
                adLoaded = true;
                // When paused or the cap disallows banners, adLoaded is still set, so the next
                // resumeBanner shows the banner if allowed.
                if (!paused && frequencyCap.isBannerAllowed()) {
                    showFallback();
                }
            }

        }

        @Override
        public void onAdClosed() {
            // Reloads the banner after its overlay closes.
            if(adView != null && bannerCode != null) {

                try {

                    adView.loadAd(buildAdRequest());
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onAdImpression() {

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdClicked() {
            // Lets the cap count banner clicks in its display decisions.
            frequencyCap.onBannerClicked();
        }

    }

    public class ShowCycleListener extends FrequencyCapListener {

        public ShowCycleListener() {
            super();
        }

        @Override
        public void onChanged () {
            // Shows the banner only when visible to the user and a banner has loaded.
            if(!paused && adLoaded)
                showFallback();
        }

    }
    public class InterstitialListener extends AdListener {

        @Override
        public void onAdClosed(){

            // Loads the next interstitial right after closing so one is ready for the next
            // checkInterstitialState.
            adsActions.onInterstitialClosed();
            loadInterstitial();
        }
        @Override
        public void onAdOpened(){
            adsActions.onInterstitialOpened();
        }
        @Override
        public void onAdClicked(){
            frequencyCap.onInterstitialClicked();
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {

            // The first failure gives failCount 1 and an immediate retry; a second failure gives 2
            // and no retry, leaving further retries to checkInterstitialState every 120000 ms.
            failCount++;
            if(failCount <= 1) {
                lastFailTime = System.currentTimeMillis();
                loadInterstitial();
            }
        }

        @Override
        public void onAdLoaded() {
            // A success restores the immediate retry for the next failure.
            failCount = 0;
            adsActions.onInterstitialLoaded();
        }

    }

    /**
     * The banner source resumeBanner and showFallback switch on: ADMOB shows the AdView, and
     * NORLANO or any other value shows the promo layout.
     */
    enum AdProvider {
        DISABLED,
        ADMOB,
        NORLANO
    }

    enum AdState {
        NOT_CREATED,
        LOADING,
        SHOWED,
        ERROR,
        CLOSED
    }

}
