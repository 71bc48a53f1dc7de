/*
 * Drives the Settings preference screen through Robolectric as a user would, then checks what each
 * choice leads to: the preference summary, the text the welcome screen shows and the strings a
 * rendered card draws. The setup opens Settings from the welcome screen's button with the very
 * intent that click started, and leaves the welcome controller paused so that welcomeText can
 * resume it later. tap and writeCustomText act on preferences by key. Card text is read from
 * TextCanvas.drawn, a static list that each test clears before calling PostalRenderer.renderCard.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LEGACY graphics with the TextCanvas shadow make every Canvas.drawText call add its string to
 * TextCanvas.drawn instead of drawing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = TextCanvas.class)
public class SettingsTest {
    ActivityController<WelcomeActivity> welcome;
    Settings settings;

    @Before
    public void openFromTheWelcomeScreen() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().findViewById(R.id.settingsButton).performClick();
        Intent opened = shadowOf(welcome.get()).getNextStartedActivity();
        // Pausing the welcome screen, as a device does when Settings covers it, lets welcomeText
        // resume it later and so read what it shows after a setting changed.
        welcome.pause();
        settings = Robolectric.buildActivity(Settings.class, opened).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the list row whose adapter item is the very preference object with this key, which is
     * how a tap reaches the preference; an unknown key matches no row and clicks nothing.
     */
    void tap(String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) == settings.findPreference(key))
                list.performItemClick(null, i, adapter.getItemId(i));
    }

    void writeCustomText(String line1, String line2) {
        tap("pref_key_custompref");
        // The custom text preference opens an AlertDialog holding the two line fields; the cast
        // fails if the latest dialog is anything else.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.customLine1)).setText(line1);
        ((EditText) dialog.findViewById(R.id.customLine2)).setText(line2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive click left on the main looper before the caller reads
        // summaries or preferences.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    String welcomeText() {
        welcome.resume();
        return ((TextView) welcome.get().findViewById(R.id.halloweenText)).getText().toString();
    }

    @Test
    public void aChosenListTextIsTheSummaryAndWhatTheWelcomeScreenAndTheCardShow() {
        assertEquals("Happy Haunting!", settings.findPreference("postal_list_preference").getSummary().toString());

        ((ListPreference) settings.findPreference("postal_list_preference")).setValue("8");

        assertEquals("Sweets, spells and spooky smiles", settings.findPreference("postal_list_preference").getSummary().toString());
        assertEquals("Sweets, spells and spooky smiles", welcomeText());
        TextCanvas.drawn.clear();
        PostalRenderer.renderCard(settings, R.drawable.postal1, 0);
        // The card draws the phrase in two drawText calls whose joined text ends in a space, so
        // the test compares the join of the first two strings, not each line.
        assertEquals("Sweets, spells and spooky smiles ", TextCanvas.drawn.get(0) + TextCanvas.drawn.get(1));
    }

    @Test
    public void theCustomTextIsStoredAndShownOnceCheckedWhichUnchecksThePredefined() {
        writeCustomText("Boo to you", "from us");
        assertEquals("Boo to you from us", settings.findPreference("pref_key_custompref").getSummary().toString());

        tap("pref_key_custom_text");

        assertTrue(((CheckBoxPreference) settings.findPreference("pref_key_custom_text")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("pref_key_predefined_text")).isChecked());
        // With a default of true, only a stored false passes, so the uncheck must have been
        // written to the shared preferences.
        assertFalse(WelcomeTest.prefs().getBoolean("pref_key_predefined_text", true));
        TextCanvas.drawn.clear();
        PostalRenderer.renderCard(settings, R.drawable.postal1, 0);
        assertEquals(Arrays.asList("Boo to you", "from us"), TextCanvas.drawn);

        writeCustomText("", "");
        // With both lines empty, the summary and, after resume, the welcome text fall back to the
        // placeholder rather than to an empty string.
        assertEquals("Customize text.", settings.findPreference("pref_key_custompref").getSummary().toString());
        assertEquals("Customize text.", welcomeText());
    }

    @Test
    public void aCheckedBoxOfTheGroupStaysCheckedWhenTappedAgain() {
        // Tapping the predefined box must leave it checked and the custom box unchecked, so the
        // two boxes never end up both off.
        tap("pref_key_predefined_text");

        assertTrue(((CheckBoxPreference) settings.findPreference("pref_key_predefined_text")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("pref_key_custom_text")).isChecked());
    }

    @Test
    public void aFeaturedAppOpensItsStorePage() {
        tap("pref_key_app_little_witch");

        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norlano.lwp.littlewitch", store.getDataString());
    }
}
