/*
 * Drives the real welcome and card activities on Robolectric's paused main looper, moving its
 * clock forward with idleFor so that delays and blocks pass without real waiting. The first test
 * follows the banner from hidden to shown, through a click that swaps in the promo, and back to
 * the banner once the block runs out. The second shares the card twice and counts the interstitial
 * callbacks on a subclass of PostalView.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adview.AdContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The card, counting the interstitials it is told of. */
    public static class CountingPostalView extends PostalView {
        int opened, closed;

        @Override
        public void onInterstitialOpened() {
            opened++;
        }

        @Override
        public void onInterstitialClosed() {
            closed++;
        }
    }

    /**
     * Runs every main-looper task that falls due within the duration, moving the simulated clock
     * forward.
     */
    static void idleFor(Duration duration) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void theBannerShowsAfterItsDelayAndAClickHandsTheAreaToThePromoUntilTheCapEnds() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity welcome = controller.get();
        ViewGroup banner = welcome.findViewById(R.id.bannerLayout);
        View promo = welcome.findViewById(R.id.promoLayout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Right after setup the banner area is invisible and the promo is gone; one simulated
        // second later the banner shows.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.GONE, promo.getVisibility());
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView ad = (TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals("Ad", ad.getText().toString());
        assertEquals("ca-app-pub-3940256099942544/6300978111",
                ((AdContainerView) banner.getChildAt(0)).getAdUnitId());

        ad.performClick();
        // A pause and resume cycle runs before the check that the click handed the area to the
        // promo.
        controller.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, promo.getVisibility());
        assertTrue(((TextView) welcome.findViewById(R.id.promo_name)).getText().length() > 0);

        // Ten minutes matches BANNER_BLOCK_MS; the promo goes then, and the banner is back one
        // second later, after the same delay as at start.
        idleFor(Duration.ofMinutes(10));
        assertEquals(View.GONE, promo.getVisibility());
        idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void comingBackFromTheChooserShowsTheInterstitialOnceInTwoMinutes() {
        CountingPostalView card = Robolectric.buildActivity(CountingPostalView.class).setup().get();
        for (int share = 0; share < 2; share++) {
            card.findViewById(R.id.linearLayoutSettings).performClick();
            ShadowActivity.IntentForResult chooser = shadowOf(card).getNextStartedActivityForResult();
            shadowOf(card).receiveResult(chooser.intent, Activity.RESULT_OK, null);
            idleFor(Duration.ofSeconds(1));
        }
        assertEquals(1, card.opened);
        assertEquals(1, card.closed);
    }
}
