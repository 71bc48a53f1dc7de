/*
 * Each store keeps the prefix that AppData.getStoreIntent puts before a package id; GOOGLE_PLAY is
 * the only store.
 */
package com.norlano.ui.promo;

/**
 * The stores an app's page can be opened in.
 */
public class StoreSettings {

    public enum Stores {
        GOOGLE_PLAY("market://details?id=");

        /** The link of an app's page is this prefix and its package id. */
        public final String mLinkPrefix;

        Stores(String linkPrefix) {
            mLinkPrefix = linkPrefix;
        }
    }
}
