/*
 * The constructor assigns nothing, so a bare instance reads as a full build with no premium
 * package and a null store.
 */
package com.norlano.ui.flavor;

import android.content.Context;

import com.norlano.ui.promo.StoreSettings;

/**
 * What a build flavor sets: free or full, the paid package, and the store its links open.
 */
public class FlavorConfigBase {
    public boolean mFreeVersion;
    public String mPremiumPackageName;
    public StoreSettings.Stores mStore;

    public FlavorConfigBase(Context context) {
    }
}
