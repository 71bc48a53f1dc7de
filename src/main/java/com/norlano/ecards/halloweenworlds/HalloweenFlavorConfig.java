package com.norlano.ecards.halloweenworlds;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.StoreSettings;

/**
 * Free build on Google Play with no paid package to point to.
 */
public class HalloweenFlavorConfig extends FlavorConfigBase
{

	public HalloweenFlavorConfig(Context context)
	{
		super(context);
		
		mFreeVersion = true;
		mPremiumPackageName = null; //no paid version
		mStore = StoreSettings.Stores.GOOGLE_PLAY;
	}
	
	/**
	 * Migrates stored preferences to the current app version.
	 * @param context
	 * @param prefs
	 */
	public static void updatePreferences(Context context, SharedPreferences prefs)
	{
		//checking for updated versions
		int currentVersion = getVersionCode(context);

		// A stored selection of "6" forces version 14, so the branch below resets to predefined
		// text and pref_version is stored as 14.
		String currentSelection = prefs.getString("postal_list_preference", "0");
		if (currentSelection.equals("6")) // this is a custom text
			currentVersion = 14;

		// -1 means no version was ever stored, i.e. first run.
		int prefVersion = prefs.getInt("pref_version", -1);
		
		SharedPreferences.Editor editor = prefs.edit();
		// Cleared on every launch, not only on migration.
		editor.putBoolean("launchinstalldialog", false);
		if (prefVersion == -1) // set initial values.
		{
			editor.putString("postal_list_preference", "5");
		}
		else if (currentVersion <=14)
		{
			editor.putString("postal_list_preference", "5");
			
			// setting flags for custom message
			editor.putBoolean("pref_key_predefined_text",true);
			editor.putBoolean("pref_key_custom_text",false);
		}

		// Written even when neither branch ran, so migration keys off the last stored value.
		editor.putInt("pref_version", currentVersion);
		editor.commit();
	}
	
	/**
	 * Get current app versionCode
	 * 
	 * @param context
	 * @return the versionCode, or 15 if it can't be read
	 */
	public static int getVersionCode(Context context)
	{
		// Fallback used when the package lookup fails. It is above 14, so it does not trigger the
		// migration branch.
		int version = 15;
		try
		{
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// keep default version
		}
		return version;
	}

}
