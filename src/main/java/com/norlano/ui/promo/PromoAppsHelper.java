/*
 * Turns the AppName rows a screen asks for into arrays of AppData, which hold the resource ids and
 * package id of each featured app. Each AppName constant builds its AppData once, so every row
 * that holds it shares that one object. The settings screen matches clicked keys against the first
 * row, and PromoBannerHelper rotates through it. getStoreIntent turns an entry into a view intent
 * for a store.
 */
package com.norlano.ui.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norlano.ui.R;

/**
 * The featured apps of a screen, in two rows, with what is shown of each.
 */
public class PromoAppsHelper {

    public enum AppName {
        HALLOWEEN_LIGHTS(R.drawable.aui_app_halloween_lights, R.string.aui_app_key_halloween_lights,
                R.string.aui_app_name_halloween_lights, R.string.aui_app_desc_halloween_lights,
                "com.norlano.lwp.halloweenlights"),
        LTTLE_WITCH(R.drawable.aui_app_little_witch, R.string.aui_app_key_little_witch,
                R.string.aui_app_name_little_witch, R.string.aui_app_desc_little_witch,
                "com.norlano.lwp.littlewitch"),
        HALLOWEEN_WORLD(R.drawable.aui_app_halloween_world, R.string.aui_app_key_halloween_world,
                R.string.aui_app_name_halloween_world, R.string.aui_app_desc_halloween_world,
                "com.norlano.lwp.halloweenworld"),
        CHRISTMAS_COUNTDOWN(R.drawable.aui_app_christmas_countdown, R.string.aui_app_key_christmas_countdown,
                R.string.aui_app_name_christmas_countdown, R.string.aui_app_desc_christmas_countdown,
                "com.norlano.lwp.christmascountdown"),
        ZOMBIE_DARE(R.drawable.aui_app_zombie_dare, R.string.aui_app_key_zombie_dare,
                R.string.aui_app_name_zombie_dare, R.string.aui_app_desc_zombie_dare,
                "com.norlano.games.zombiedare"),
        NATURE_TREE_FULL(R.drawable.aui_app_nature_tree_full, R.string.aui_app_key_nature_tree_full,
                R.string.aui_app_name_nature_tree_full, R.string.aui_app_desc_nature_tree_full,
                "com.norlano.lwp.naturetree.full");

        /**
         * Built once by the constructor below; toData copies this reference into the rows.
         */
        final AppData mData;

        AppName(int icon, int prefKey, int name, int description, String packageId) {
            mData = new AppData(icon, prefKey, name, description, packageId);
        }
    }

    public static class AppData {
        public final int resourceIcon;
        public final int resourcePrefKey;
        public final int resourceName;
        public final int resourceDescription;
        public final String packageId;

        /**
         * resourcePrefKey is a string resource id; the settings screen compares getString of it
         * with the key of the clicked preference.
         */
        AppData(int icon, int prefKey, int name, int description, String packageId) {
            resourceIcon = icon;
            resourcePrefKey = prefKey;
            resourceName = name;
            resourceDescription = description;
            this.packageId = packageId;
        }

        /** Opens this app's page in the given store. */
        public Intent getStoreIntent(StoreSettings.Stores store) {
            // The Uri is the store's mLinkPrefix with packageId appended, and ACTION_VIEW lets the
            // system pick an app that handles that scheme.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(store.mLinkPrefix + packageId));
        }
    }

    public final AppData[] mFirstAppNameList;
    public final AppData[] mSecondAppNameList;

    /**
     * Either row may be null; the welcome screen passes null for the second row, which becomes an
     * empty array.
     */
    public PromoAppsHelper(Context context, AppName[] firstRow, AppName[] secondRow) {
        mFirstAppNameList = toData(firstRow);
        mSecondAppNameList = toData(secondRow);
    }

    private static AppData[] toData(AppName[] names) {
        // A null row yields length 0, so callers can loop over both lists without null checks; a
        // row of two names gives two AppData in the same order.
        AppData[] data = new AppData[names == null ? 0 : names.length];
        for (int i = 0; i < data.length; i++)
            data[i] = names[i].mData;
        return data;
    }
}
