/*
 * Checks the card screen on Robolectric in three ways: a gallery tap opens PostalView with text
 * drawn on a 960×540 image, the renderer writes the text each preference selects, and sharing
 * writes a JPEG and offers it through a chooser. The rendering test swaps in the TextCanvas
 * shadow, so drawn strings are collected in TextCanvas.drawn instead of as pixels. render clears
 * that list first, so each call returns only its own lines. Preferences are committed through
 * WelcomeTest.prefs before each render.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /** Days to the next October 31, as the card counts them. */
    static long daysLeft() {
        LocalDate today = LocalDate.now();
        LocalDate halloween = today.withMonth(10).withDayOfMonth(31);
        if (halloween.isBefore(today))
            halloween = halloween.plusYears(1);
        return ChronoUnit.DAYS.between(today, halloween);
    }

    static String[] render() {
        TextCanvas.drawn.clear();
        PostalRenderer.renderCard(RuntimeEnvironment.getApplication(), R.drawable.postal3, 2);
        return TextCanvas.drawn.toArray(new String[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnACardOpensItWithTheTextDrawnOnIt() throws Exception {
        Activity welcome = WelcomeTest.launch();
        Gallery gallery = welcome.findViewById(R.id.gallery);
        gallery.performItemClick(null, 3, gallery.getAdapter().getItemId(3));

        Intent opened = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PostalView.class.getName(), opened.getComponent().getClassName());
        PostalView card = Robolectric.buildActivity(PostalView.class, opened).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imageView1)).getDrawable()).getBitmap();

        assertEquals(960, shown.getWidth());
        assertEquals(540, shown.getHeight());
        Bitmap plain = BitmapFactory.decodeResource(card.getResources(), R.drawable.postal4);
        int background = plain.getPixel(0, 0);
        int drawn = 0;
        // Every second pixel in both directions is sampled, 480 × 270 = 129,600 points; more than
        // 500 that differ from the plain image's corner colour count as drawn text, while the far
        // corner must stay background.
        for (int x = 0; x < 960; x += 2)
            for (int y = 0; y < 540; y += 2)
                if (shown.getPixel(x, y) != background)
                    drawn++;
        assertEquals(background, shown.getPixel(959, 539));
        assertTrue(drawn > 500);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = TextCanvas.class)
    public void theRendererWritesTheChosenText() {
        long days = daysLeft();
        WelcomeTest.prefs().edit().putString("postal_list_preference", "0").commit();
        // Value 0 gives the countdown in two lines, with "day" in the singular only when one day
        // is left.
        assertArrayEquals(new String[] { days + (days == 1 ? " day to" : " days to"), "Halloween!" }, render());

        WelcomeTest.prefs().edit().putString("postal_list_preference", "not a number").commit();
        // A value that is not a number still yields a first line that starts with the day count
        // and a space.
        assertEquals(days + " ", render()[0].substring(0, (days + " ").length()));

        WelcomeTest.prefs().edit().putString("postal_list_preference", "4").putString("postal_days_preference", "29").commit();
        // Value 4 takes its date from postal_days_preference.
        assertArrayEquals(new String[] { "Party time on", "October 29!" }, render());

        // Value 26 uses the text preference with X replaced by the day count. The split into two
        // lines keeps a trailing space, so the joined lines equal the expected text plus one
        // space, and the break falls past the middle.
        WelcomeTest.prefs().edit().putString("postal_list_preference", "26")
                .putString("postal_list_preference_text", "Only X days left until Halloween!").commit();
        String[] lines = render();
        String expected = "Only " + days + (days == 1 ? " day" : " days") + " left until Halloween!";
        assertEquals(expected + " ", lines[0] + lines[1]);
        assertTrue(lines[0].length() > expected.length() / 2);
        assertNotEquals("", lines[1]);

        // With pref_key_custom_text on, the two custom lines are drawn as typed, even though the
        // list choice is still 26.
        WelcomeTest.prefs().edit().putBoolean("pref_key_custom_text", true)
                .putString("pref_customLine1", "Boo to you").putString("pref_customLine2", "from us").commit();
        assertEquals(Arrays.asList("Boo to you", "from us"), Arrays.asList(render()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareControlSendsTheCardAsAJpeg() throws Exception {
        Activity welcome = WelcomeTest.launch();
        welcome.findViewById(R.id.shareButton).performClick();
        PostalView card = Robolectric.buildActivity(PostalView.class, shadowOf(welcome).getNextStartedActivity()).setup().get();

        // The same control the ads test uses to share writes the JPEG and starts the chooser for a
        // result.
        card.findViewById(R.id.linearLayoutSettings).performClick();

        File jpeg = new File(card.getFilesDir(), "HalloweenWorldPostal.jpg");
        Bitmap written = BitmapFactory.decodeFile(jpeg.getPath());
        assertEquals(960, written.getWidth());
        assertEquals(540, written.getHeight());
        ShadowActivity.IntentForResult chooser = shadowOf(card).getNextStartedActivityForResult();
        // The chooser wraps an ACTION_SEND of type image/jpeg whose stream is a content Uri from
        // the app's provider; reading it back must give as many bytes as the file holds.
        assertEquals(1023, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.norlano.ecards.halloweenworlds.provider", stream.getAuthority());
        try (InputStream in = card.getContentResolver().openInputStream(stream)) {
            assertEquals(jpeg.length(), in.readAllBytes().length);
        }
    }
}
