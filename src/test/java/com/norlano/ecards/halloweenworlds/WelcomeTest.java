/*
 * Starts the app from its manifest's launcher entry and checks what the first screen shows and
 * what launching leaves in the app's preferences. It does this both on a first start and with
 * values already stored. launch resolves and sets up the launcher activity; prefs opens the
 * preference file, named after the package, that SettingsTest also reads.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Setup takes the activity through create, start and resume, so the checks see the screen
        // as it is shown.
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.norlano.ecards.halloweenworlds", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsTheGalleryAndTheDefaultText() throws Exception {
        Activity welcome = launch();

        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertEquals(17, ((Gallery) welcome.findViewById(R.id.gallery)).getAdapter().getCount());
        assertEquals("Happy Halloween!!", ((TextView) welcome.findViewById(R.id.halloweenText)).getText().toString());
        assertEquals(15, prefs().getInt("pref_version", -1));
        assertEquals("5", prefs().getString("postal_list_preference", null));
    }

    @Test
    public void showsTheStoredTextAndResetsAnOldCustomSelection() throws Exception {
        // commit writes synchronously, so the values are in place before launch creates the
        // activity that reads them.
        prefs().edit().putString("pref_key_selected_text", "Boo!").putInt("pref_version", 15)
                .putString("postal_list_preference", "6").putBoolean("pref_key_custom_text", true).commit();

        Activity welcome = launch();

        assertEquals("Boo!", ((TextView) welcome.findViewById(R.id.halloweenText)).getText().toString());
        assertEquals("5", prefs().getString("postal_list_preference", null));
        assertEquals(false, prefs().getBoolean("pref_key_custom_text", true));
        // A version of 15 stored before launch reads back as 14 afterwards, while a first start
        // stores 15.
        assertEquals(14, prefs().getInt("pref_version", -1));
    }
}
