/*
 * Builds the settings screen in onCreate in a fixed order. initUI fills the actions, the featured
 * rows and the tracked keys. Then the package-named preferences file is bound, the first action's
 * xml is loaded, and each tracked key is looked up, locked on free builds and given its summary. A
 * change listener then keeps those summaries current, and the ads helper gets the layouts and
 * follows the activity's resume, pause and destroy. Clicks reach the subclass by key, after a
 * featured-app key has opened its store page.
 */
package com.norlano.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.preferences.AttributesHelper;
import com.norlano.ui.promo.PromoAppsHelper;

import java.util.ArrayList;

/**
 * The settings screen of an app: its preferences in the app's preferences file, summaries that
 * follow their values, checkbox groups, the featured apps and the banner area.
 */
public abstract class SettingsBasePreferenceActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** A screen of the settings and the preferences xml it shows. */
    public static class SettingAction {
        public final Enum mScreen;
        public final int mXmlRes;
        public final SettingIntentExtra[] mExtras;

        public SettingAction(Enum screen, int xmlRes, SettingIntentExtra[] extras) {
            mScreen = screen;
            mXmlRes = xmlRes;
            mExtras = extras;
        }
    }

    /** An extra of the intent that opens a settings screen. */
    public static class SettingIntentExtra {
    }

    /** A preference whose summary follows its value. */
    public static class PreferenceKey {
        public final Enum mScreen;
        public final String mPreferenceKey;
        public final boolean mUpdateSummary;
        public final boolean mDisabledOnFree;
        /**
         * Filled in onCreate by findPreference: null until then, and null if the key is not in the
         * loaded xml.
         */
        public Preference mPreference;

        public PreferenceKey(Enum screen, String preferenceKey, boolean updateSummary, boolean disabledOnFree) {
            mScreen = screen;
            mPreferenceKey = preferenceKey;
            mUpdateSummary = updateSummary;
            mDisabledOnFree = disabledOnFree;
        }
    }

    /**
     * Only element 0 is read here; its xml is the one screen loaded.
     */
    protected SettingAction[] mSettingActions;
    protected PromoAppsHelper.AppName[] mFeaturedFreeAppsFirstRow;
    protected PromoAppsHelper.AppName[] mFeaturedFreeAppsSecondRow;
    /**
     * Filled by the subclass in initUI; onCreate resolves the preference of each entry, so entries
     * added later get none.
     */
    protected ArrayList<PreferenceKey> mPreferenceKeysToUpdateArrayList = new ArrayList<PreferenceKey>();
    protected PromoAppsHelper mPromoAppsHelper;
    protected SharedPreferences mPrefs;
    protected AdsHelperInterface mAdsHelper;
    private FlavorConfigBase mFlavorConfig;

    protected abstract AdsHelperInterface getAdsHelper();

    protected abstract FlavorConfigBase getFlavorConfig();

    /**
     * Runs first in onCreate, before the content view is set, so it must set mSettingActions, the
     * featured rows and the tracked keys.
     */
    public abstract void initUI();

    /** A click on the preference of this key. */
    public abstract void onPreferenceTreeClick(String key);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        mFlavorConfig = getFlavorConfig();
        // The file name and private mode must be set before getSharedPreferences, or the manager
        // would open its default file instead.
        getPreferenceManager().setSharedPreferencesName(getPackageName());
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        mPrefs = getPreferenceManager().getSharedPreferences();
        setContentView(R.layout.aui_settings);
        // Loaded after the file is set, so these preferences read and write the package-named
        // file.
        addPreferencesFromResource(mSettingActions[0].mXmlRes);

        for (PreferenceKey pref : mPreferenceKeysToUpdateArrayList) {
            pref.mPreference = findPreference(pref.mPreferenceKey);
            // On a free build the flagged preferences stay visible but cannot be changed.
            if (pref.mDisabledOnFree && mFlavorConfig.mFreeVersion)
                pref.mPreference.setEnabled(false);
            if (pref.mUpdateSummary)
                updateSummary(pref);
        }
        // Paired with the unregister in onDestroy; from here on, each change of a tracked key
        // refreshes its summary.
        mPrefs.registerOnSharedPreferenceChangeListener(this);

        mAdsHelper = getAdsHelper();
        mAdsHelper.setSharedPrefereces(mPrefs);
        mAdsHelper.initAds(this, findViewById(R.id.bannerLayout),
                findViewById(R.id.promoLayout), findViewById(R.id.fallbackLayout),
                new PromoAppsHelper(this, mFeaturedFreeAppsFirstRow, mFeaturedFreeAppsSecondRow));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A key may appear in several entries; each matching entry with mUpdateSummary is
        // refreshed.
        for (PreferenceKey pref : mPreferenceKeysToUpdateArrayList)
            if (pref.mUpdateSummary && pref.mPreferenceKey.equals(key))
                updateSummary(pref);
    }

    /** Shows the value of a list or text preference as its summary. */
    public void updateSummary(PreferenceKey pref) {
        Preference preference = pref.mPreference;
        // getEntry is the label of the stored value, not the value itself; other preference types
        // and a null preference are left unchanged.
        if (preference instanceof ListPreference)
            preference.setSummary(((ListPreference) preference).getEntry());
        else if (preference instanceof EditTextPreference)
            preference.setSummary(((EditTextPreference) preference).getText());
    }

    /** Shows the entry of the stored value as the summary of the list preference of this key. */
    protected void setSelectedEntryOnSummary(String key, int entriesRes, int entryValuesRes) {
        String[] entries = AttributesHelper.getArrayResourcesStringValues(this, entriesRes);
        String[] entryValues = AttributesHelper.getArrayResourcesStringValues(this, entryValuesRes);
        String value = mPrefs.getString(key, null);
        // Finds the stored value's index in the values array and shows the entry at that index;
        // e.g. values {a, b} with b stored shows entries[1]. No match, or no stored value, leaves
        // the summary as it was.
        for (int i = 0; i < entryValues.length; i++)
            if (entryValues[i].equals(value))
                findPreference(key).setSummary(entries[i]);
    }

    /**
     * Leaves the clicked checkbox the only checked one of its group. With oneAlwaysChecked, a click
     * that unchecks it checks it again, so that the group keeps one checked.
     */
    protected void verifyCheckboxGroup(String key, String[] group, boolean oneAlwaysChecked) {
        CheckBoxPreference clicked = (CheckBoxPreference) findPreference(key);
        // Undoing the uncheck first means the loop below then clears the rest of the group.
        if (!clicked.isChecked() && oneAlwaysChecked)
            clicked.setChecked(true);
        if (clicked.isChecked())
            for (String other : group)
                if (!other.equals(key))
                    ((CheckBoxPreference) findPreference(other)).setChecked(false);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        if (key != null) {
            // A featured-app key opens its store page only when mPromoAppsHelper is set; either
            // way the subclass is told of the click afterwards.
            if (mPromoAppsHelper != null)
                for (PromoAppsHelper.AppData app : mPromoAppsHelper.mFirstAppNameList)
                    if (key.equals(getString(app.resourcePrefKey)))
                        startActivity(app.getStoreIntent(mFlavorConfig.mStore));
            onPreferenceTreeClick(key);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after super.onResume and pauses before super.onPause, so it runs only
        // while the activity is in the foreground.
        mAdsHelper.resumeBanner();
    }

    @Override
    protected void onPause() {
        mAdsHelper.pauseBanner();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        mAdsHelper.destroyBanner();
        super.onDestroy();
    }
}
