/*
 * A click stamps its ad type's blocked-until time as now plus the block length, and the allowed
 * checks compare the clock with that stamp; 0, the default when nothing is stored, means allowed.
 * Each click also stores the stamp and re-arms one main-looper timer for the nearest future end,
 * which is armed only between onResume and onPause. Example: a banner click at 0 s and an
 * interstitial click at 60 s give ends at 600 s and 1860 s; the timer waits 540 s, then re-arms
 * for 1860 s.
 */
package frequency;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds back an ad type for a while after the user clicked one. The ends of the blocks are kept in
 * the preferences when there are some, else only in this object. While resumed, the listener is
 * told when a block ends.
 */
public class FrequencyCap {
    static final long BANNER_BLOCK_MS = 10 * 60 * 1000L;
    static final long INTERSTITIAL_BLOCK_MS = 30 * 60 * 1000L;
    static final String KEY_BANNER_BLOCKED_UNTIL = "frequency_banner_blocked_until";
    static final String KEY_INTERSTITIAL_BLOCKED_UNTIL = "frequency_interstitial_blocked_until";

    private final SharedPreferences preferences;
    private long bannerBlockedUntil;
    private long interstitialBlockedUntil;
    private FrequencyCapListener listener;
    private boolean resumed = false;
    /** The block end the timer is set to. */
    private long scheduledEnd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-arming from max(now, ended) skips the end just reached even if the clock still reads a
     * little before it, so the listener is not told twice for one end.
     */
    private final Runnable blockEnded = new Runnable() {
        @Override
        public void run() {
            long ended = scheduledEnd;
            if (listener != null)
                listener.onChanged();
            scheduleBlockEnd(Math.max(System.currentTimeMillis(), ended));
        }
    };

    public FrequencyCap(SharedPreferences preferences) {
        this.preferences = preferences;
        if (preferences != null) {
            bannerBlockedUntil = preferences.getLong(KEY_BANNER_BLOCKED_UNTIL, 0L);
            interstitialBlockedUntil = preferences.getLong(KEY_INTERSTITIAL_BLOCKED_UNTIL, 0L);
        }
    }

    public void setListener(FrequencyCapListener listener) {
        this.listener = listener;
    }

    public boolean isBannerAllowed() {
        return System.currentTimeMillis() >= bannerBlockedUntil;
    }

    public boolean isInterstitialAllowed() {
        return System.currentTimeMillis() >= interstitialBlockedUntil;
    }

    public void onBannerClicked() {
        bannerBlockedUntil = System.currentTimeMillis() + BANNER_BLOCK_MS;
        store(KEY_BANNER_BLOCKED_UNTIL, bannerBlockedUntil);
    }

    public void onInterstitialClicked() {
        interstitialBlockedUntil = System.currentTimeMillis() + INTERSTITIAL_BLOCK_MS;
        store(KEY_INTERSTITIAL_BLOCKED_UNTIL, interstitialBlockedUntil);
    }

    /**
     * Ends that pass while paused are not reported; resuming arms the timer for the next end after
     * now.
     */
    public void onResume() {
        resumed = true;
        scheduleBlockEnd(System.currentTimeMillis());
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(blockEnded);
    }

    private void store(String key, long until) {
        if (preferences != null)
            preferences.edit().putLong(key, until).apply();
        scheduleBlockEnd(System.currentTimeMillis());
    }

    /** Sets the timer to the nearest block end after the given time, which is now or the end just told. */
    private void scheduleBlockEnd(long after) {
        handler.removeCallbacks(blockEnded);
        // While paused no timer is armed, so a click during a pause only stores its stamp.
        if (!resumed)
            return;
        scheduledEnd = Long.MAX_VALUE;
        for (long until : new long[] { bannerBlockedUntil, interstitialBlockedUntil })
            if (until > after && until < scheduledEnd)
                scheduledEnd = until;
        if (scheduledEnd != Long.MAX_VALUE)
            handler.postDelayed(blockEnded, scheduledEnd - after);
    }
}
