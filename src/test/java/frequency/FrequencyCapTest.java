/*
 * Checks FrequencyCap: a click blocks only its own ad type, the listener hears a block end only
 * while resumed, and blocks outlive the object when it has preferences to keep them in. Time
 * passes on the main looper's virtual clock, so the 31-minute waits cost nothing.
 */
package frequency;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrequencyCapTest {
    int changes;

    @Test
    public void aClickBlocksItsTypeAndTheListenerHearsTheEndWhileResumed() {
        FrequencyCap cap = new FrequencyCap(null);
        cap.setListener(new FrequencyCapListener() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
        cap.onBannerClicked();
        assertFalse(cap.isBannerAllowed());
        assertTrue(cap.isInterstitialAllowed());

        cap.onResume();
        cap.onInterstitialClicked();
        assertFalse(cap.isInterstitialAllowed());
        cap.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // Nothing is heard while paused; after onResume, another 31 minutes bring two calls, with
        // both banner and interstitial blocked.
        assertEquals(0, changes);
        cap.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(2, changes);
    }

    @Test
    public void theBlocksAreKeptInThePreferences() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cap", Context.MODE_PRIVATE);
        new FrequencyCap(prefs).onInterstitialClicked();

        // A second object over the same preferences sees the interstitial block that the first one
        // stored.
        FrequencyCap later = new FrequencyCap(prefs);
        assertFalse(later.isInterstitialAllowed());
        assertTrue(later.isBannerAllowed());
    }
}
