/*
 * onCreate inflates the welcome layout, opens the preferences file named by getPackagePath, and
 * lets initUI fill the id lists and featured rows. It then removes the views listed for the
 * current flavor. Finally it hands the banner, promo and fallback layouts and that flavor's
 * featured apps to the ads helper, whose banner follows the activity's resume, pause and destroy.
 */
package com.norlano.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.PromoAppsHelper;

/**
 * The welcome screen of an app: its layout, its preferences, the banner area and the way to its settings.
 */
public abstract class WelcomeBaseActivity extends Activity {

    protected SharedPreferences mPrefs;
    /**
     * Empty by default, so a subclass that sets neither list removes nothing.
     */
    protected int[] mIdViewsToRemoveOnFree = new int[0];
    protected int[] mIdViewsToRemoveOnFull = new int[0];
    protected PromoAppsHelper.AppName[] mFeaturedFreeApps;
    protected PromoAppsHelper.AppName[] mFeaturedFullApps;
    protected AdsHelperInterface mAdsHelper;

    /** The name of the app's preferences file. */
    protected abstract String getPackagePath();

    protected abstract AdsHelperInterface getAdsHelper();

    public abstract Class getSettingsClass();

    public abstract String getWSPartialPath();

    protected abstract FlavorConfigBase getFlavorConfig();

    public abstract void initUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aui_welcome);
        // The settings screen names its file after getPackageName, so the two screens share
        // preferences only when getPackagePath returns that same name.
        mPrefs = getSharedPreferences(getPackagePath(), Context.MODE_PRIVATE);
        initUI();

        FlavorConfigBase flavorConfig = getFlavorConfig();
        // Ids not found in the layout are skipped, so one list can serve layouts that lack some of
        // the views.
        for (int id : flavorConfig.mFreeVersion ? mIdViewsToRemoveOnFree : mIdViewsToRemoveOnFull) {
            View view = findViewById(id);
            if (view != null)
                ((ViewGroup) view.getParent()).removeView(view);
        }

        mAdsHelper = getAdsHelper();
        mAdsHelper.setSharedPrefereces(mPrefs);
        mAdsHelper.initAds(this, findViewById(R.id.bannerLayout),
                findViewById(R.id.promoLayout), findViewById(R.id.fallbackLayout),
                new PromoAppsHelper(this, flavorConfig.mFreeVersion ? mFeaturedFreeApps : mFeaturedFullApps, null));
    }

    /** The layout's Settings button. */
    public void actionSettings(View v) {
        startActivity(new Intent(this, getSettingsClass()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdsHelper.resumeBanner();
    }

    @Override
    protected void onPause() {
        mAdsHelper.pauseBanner();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mAdsHelper.destroyBanner();
        super.onDestroy();
    }
}
