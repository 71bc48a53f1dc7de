/*
 * AdsHelper passes a screen on as this interface only when it implements it, and null otherwise.
 */
package com.norlano.ui.ads;

import android.view.Display;

/**
 * A screen that shows interstitials: the helper reports their life to it.
 */
public interface AdsActionsInterface {

    Display getCurrentDisplay();

    void onInterstitialOpened();

    void onInterstitialClosed();

    void onInterstitialLoaded();
}
