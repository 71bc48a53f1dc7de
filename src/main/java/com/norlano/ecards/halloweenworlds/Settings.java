/*
 * Preference screen for choosing the card text. initUI declares one MAIN screen, the promo app
 * rows, and three preference keys whose summaries updateSummary rewrites. onCreate fills the promo
 * category with icon preferences. The list preference summary is built from its selected entry,
 * with the days left until a fixed yearly day inserted where needed. A dialog edits two custom
 * text lines. Two checkboxes choose predefined or custom text. Whichever is active has its text
 * copied into "pref_key_selected_text", both when summaries refresh and when a checkbox is
 * clicked.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norlano.ui.SettingsBasePreferenceActivity;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.preferences.AttributesHelper;
import com.norlano.ui.preferences.Icon;
import com.norlano.ui.promo.PromoAppsHelper;

import java.util.ArrayList;
import java.util.Calendar;

import advertising.AdsHelper;

public class Settings extends SettingsBasePreferenceActivity {
	/**
	 * The only screen tag, used by both the SettingAction and the PreferenceKey entries.
	 */
	public enum SettingsScreen{
		MAIN
	}
	@Override
	protected AdsHelperInterface getAdsHelper() {
		return new AdsHelper(this, AdsHelper.AdsPlacement.SETTINGS);
	}
	@Override
	protected FlavorConfigBase getFlavorConfig() {
		return new HalloweenFlavorConfig(this);
	}
	@Override
	public void initUI() {
		// Maps the MAIN screen to the preference_settings XML with no intent extras.
		mSettingActions = new SettingAction[] {
				new SettingAction(SettingsScreen.MAIN, R.xml.preference_settings, new SettingIntentExtra[0]),
		};

		mFeaturedFreeAppsFirstRow = new PromoAppsHelper.AppName[] {
				PromoAppsHelper.AppName.HALLOWEEN_LIGHTS,
				PromoAppsHelper.AppName.LTTLE_WITCH,
				PromoAppsHelper.AppName.HALLOWEEN_WORLD,
				PromoAppsHelper.AppName.ZOMBIE_DARE
				
		};

		mFeaturedFreeAppsSecondRow = new PromoAppsHelper.AppName[] {
				PromoAppsHelper.AppName.HALLOWEEN_LIGHTS,
		};
		// Order matters: the dialog's OK handler fetches index 2, which must stay the
		// "pref_key_custompref" entry.
		mPreferenceKeysToUpdateArrayList = new ArrayList<SettingsBasePreferenceActivity.PreferenceKey>() {
			{
				add(new PreferenceKey(SettingsScreen.MAIN, "postal_list_preference", true, false));
				add(new PreferenceKey(SettingsScreen.MAIN, "postal_days_preference", true, false));
				add(new PreferenceKey(SettingsScreen.MAIN, "pref_key_custompref", true, false));
			}
		};


	}
	/**
	 * A field so that the OK listener reads the EditTexts of the dialog it belongs to.
	 */
	View layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.relativeLayoutFull_settings).setVisibility(View.GONE);
		PreferenceCategory cat = (PreferenceCategory)findPreference(getResources().getString(R.string.pref_cat_morelws));
		// The promo category is looked up by a key from string resources and may be missing from
		// the layout, so promo icons are added only when it exists.
		if(cat != null) {
			mPromoAppsHelper = new PromoAppsHelper(this, mFeaturedFreeAppsFirstRow, mFeaturedFreeAppsSecondRow);
			// Each app data entry from the first row becomes an Icon preference whose key, title
			// and summary come from its resource ids.
			for (int index=0; index < mPromoAppsHelper.mFirstAppNameList.length; index++){
				PromoAppsHelper.AppData promoAppData = mPromoAppsHelper.mFirstAppNameList[index];
				Icon pref = new Icon (this, promoAppData.resourceIcon);
				pref.setKey(getString(promoAppData.resourcePrefKey));
				pref.setWidgetLayoutResource (R.layout.aui_pref_action);
				pref.setTitle(promoAppData.resourceName);
				pref.setSummary(promoAppData.resourceDescription);
				cat.addPreference(pref);
			}
		}
	}

	/**
	 * Builds the custom text dialog and prefills its two fields from the stored "pref_customLine1"
	 * and "pref_customLine2" values, with an empty default before anything is saved.
	 */
	private Dialog createAlertDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		idCountDown = id;
		builder.setTitle("Custom Text")
		.setCancelable(true);
		LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater
		.inflate(R.layout.dialog_custom_text, findViewById(R.id.layout_root));
		EditText customLine1 = layout.findViewById(R.id.customLine1);
		customLine1.setText(getPreferenceManager().getSharedPreferences().getString("pref_customLine1", ""));
		EditText customLine2 = layout.findViewById(R.id.customLine2);
		customLine2.setText(getPreferenceManager().getSharedPreferences().getString("pref_customLine2", ""));

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				EditText customLine1 = layout.findViewById(R.id.customLine1);
				String text1 = customLine1.getText().toString();
				EditText customLine2 = layout.findViewById(R.id.customLine2);
				String text2 = customLine2.getText().toString();
				// commit writes synchronously, so the updateSummary call below already sees the
				// new lines.
				SharedPreferences.Editor e = getPreferenceManager().getSharedPreferences().edit();
				e.putString("pref_customLine1", text1);
				e.putString("pref_customLine2", text2);
				e.commit();
				
				// Refreshes the custom preference summary and, in custom mode, the selected text
				// keys.
				updateSummary(mPreferenceKeysToUpdateArrayList.get(2));
				dialog.cancel();
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				
			}
		}).setView(layout);
		return builder.create();
	}

	int idCountDown = 0;
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any dialog id produces the custom text dialog; the only id requested here is 0.
		return createAlertDialog(id);
	}
	@Override
	public void onPreferenceTreeClick(String key) {
		if (key.equals("pref_key_custompref")){
			showDialog(0);
		}
		// The two checkboxes form one group; afterwards the text stored for the active mode
		// becomes the selected text.
		if (key.equalsIgnoreCase("pref_key_predefined_text") || key.equalsIgnoreCase("pref_key_custom_text")){
			verifyCheckboxGroup (key, new String[]{"pref_key_predefined_text", "pref_key_custom_text"}, true);
			// With no stored value, predefined mode is treated as active.
			if(mPrefs.getBoolean("pref_key_predefined_text", true)){
				SharedPreferences.Editor e = mPrefs.edit();
				e.putString("pref_key_selected_text", mPrefs.getString("pref_key_selected_text_predefined", ""));
				e.commit();
			}
			else {
				SharedPreferences.Editor e = mPrefs.edit();
				e.putString("pref_key_selected_text", mPrefs.getString("pref_key_selected_text_custom", ""));
				e.commit();
			}
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
	}

	@Override
	protected void setSelectedEntryOnSummary(String key, int entriesRes, int entryValuesRes) {
		String[] entrySummaries = AttributesHelper.getArrayResourcesStringValues(this, entriesRes);
		String[] entryValues = AttributesHelper.getArrayResourcesStringValues(this, entryValuesRes);
		
		// get default value
		int identifier = getResources().getIdentifier(key + "_defaultvalue", "string", getPackageName());
		String defaultValue = getString(identifier);
		String currentValue = mPrefs.getString(key, defaultValue);
		// If the stored value matches no entry value, index 0 is kept and the first entry's
		// summary is used.
		int indexOfSelectedValue = 0;
		// find the index of the entry with the same value as in sharedPreferences
		for(int i=0;i<entryValues.length;i++){
			String currValue = entryValues[i];
			if (currValue.equals(currentValue)) {
				indexOfSelectedValue = i;
				break;
			}
		}

		Calendar now = Calendar.getInstance();
		Calendar last_day = null;
		
		long days_left = 0;
		long timeToShow = 0;
		// On the target day itself the count is 0.
		if (now.get(Calendar.MONTH)== Calendar.OCTOBER && now.get(Calendar.DATE) == 31l){
			days_left = 0;
		}
		else {
			last_day = Calendar.getInstance();
			last_day.set(now.get(Calendar.YEAR), Calendar.OCTOBER, 31, 0, 0);
			timeToShow = last_day.getTimeInMillis() - now.getTimeInMillis();
			// Once this year's target day has passed, next year's is used instead.
			if (timeToShow <0 ){
				last_day.set(now.get(Calendar.YEAR) + 1, Calendar.OCTOBER, 31, 0, 0);
				timeToShow = last_day.getTimeInMillis() - now.getTimeInMillis();
			}
			// Integer division truncates before rounding, and 1 is added for the partial day: 36
			// hours left gives 129600000 / 86400000 = 1, so 2; 10 hours left gives 0, so 1.
			days_left = Math.round((timeToShow / (24 * 60 * 60 * 1000))) + 1;
		}
		// set summary to value of its corresponding entry
		String summary = null;
		// Value "0" builds a countdown sentence from two resources; with exactly one day left,
		// every "s" in the first part is removed.
		if (currentValue.equals("0")){
			String summary1Part1 = getString(R.string.pcard_text1l1);
			if (days_left == 1)
				summary1Part1 = summary1Part1.replace("s", "");
			summary1Part1 = days_left + " " + summary1Part1;
			String summary1Part2 = 
					getResources().getString(R.string.pcard_text1l2);
			summary = summary1Part1 + " " 
			+ summary1Part2;
		}
		else if(currentValue.equals("4")){
			String summary5Part1 = getString(R.string.pcard_text5l1);
			// Value "4" appends the stored days value, default "31", followed by "!".
			String summary5Part2 = getString(R.string.pcard_text5l2) + " " + mPrefs.getString("postal_days_preference", "31") + "!";
			summary = summary5Part1 + " " 
			+ summary5Part2;
		}
		
		else {
			// Entry values from 26 up have "X" replaced by the day count and "days" made singular
			// for 1. Lower values show their entry as is. A non-numeric value throws here and is
			// caught in updateSummary.
			if (Integer.valueOf(currentValue) >= 26){
				summary = entrySummaries[indexOfSelectedValue];
				summary = summary.replace("X", ""+days_left);
				if (days_left == 1)
					summary = summary.replace("days", "day");
			}
			else {
				summary = entrySummaries[indexOfSelectedValue];
			}
			
		}

		findPreference(key).setSummary(summary);
		// In predefined mode the summary is copied into three keys, including
		// "pref_key_selected_text".
		if(mPrefs.getBoolean("pref_key_predefined_text", Boolean.valueOf( getString(R.string.pref_key_predefined_text_defaultvalue)))){
			SharedPreferences.Editor e = mPrefs.edit();
			e.putString("pref_key_selected_text_predefined", summary);
			e.putString("pref_key_selected_text", summary);
			e.putString("postal_list_preference_text", summary);
			e.commit();
		}
		
	}

	@Override
	public void updateSummary(PreferenceKey pref) {
		// The base summary is set first; any exception below is swallowed and leaves that base
		// summary in place.
		super.updateSummary(pref);
		String key = pref.mPreferenceKey;
		Preference preference = pref.mPreference;
		try {
			if(key.equals("postal_list_preference")){
					setSelectedEntryOnSummary(key, R.array.entries_list_preference , R.array.entryvalues_list_preference);
				
			}
			else if(key.equals("postal_days_preference")){
					preference.setSummary(mPrefs.getString(key, "31"));
			}
			else if(key.equals("pref_key_custompref")) {
				// Joins both lines with a space; when both are empty the result is a single space,
				// which is replaced with the placeholder text.
				String customText = mPrefs.getString("pref_customLine1", "");
				customText += " " + mPrefs.getString("pref_customLine2", "");
				if (customText.equals(" "))
					customText = "Customize text.";
				preference.setSummary(customText);
				// In custom mode the joined text becomes the selected text as well.
				if(mPrefs.getBoolean("pref_key_custom_text", Boolean.valueOf( getString(R.string.pref_key_custom_text_defaultvalue)))){
					SharedPreferences.Editor e = mPrefs.edit();
					e.putString("pref_key_selected_text_custom", customText);
					e.putString("pref_key_selected_text", customText);
					e.commit();
				}
				
			}
				
		}
		catch (Exception e) {
		}
	}
}
