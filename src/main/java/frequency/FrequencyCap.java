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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable blockEnded = new Runnable() {
        @Override
        public void run() {
            if (listener != null)
                listener.onChanged();
            scheduleBlockEnd();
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

    public void onResume() {
        resumed = true;
        scheduleBlockEnd();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(blockEnded);
    }

    private void store(String key, long until) {
        if (preferences != null)
            preferences.edit().putLong(key, until).apply();
        scheduleBlockEnd();
    }

    /** Sets the timer to the nearest block end still to come. */
    private void scheduleBlockEnd() {
        handler.removeCallbacks(blockEnded);
        if (!resumed)
            return;
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (long until : new long[] { bannerBlockedUntil, interstitialBlockedUntil })
            if (until > now && until < next)
                next = until;
        if (next != Long.MAX_VALUE)
            handler.postDelayed(blockEnded, next - now);
    }
}
