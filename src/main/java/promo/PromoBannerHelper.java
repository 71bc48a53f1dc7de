/*
 * Rotates the first row of featured apps in the promo layout, one every eight seconds, on the main
 * looper. resume restarts the rotation and pause stops it. A tap opens the app shown in
 * GOOGLE_PLAY, whatever store the flavor sets.
 */
package promo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.ui.R;
import com.norlano.ui.promo.PromoAppsHelper;
import com.norlano.ui.promo.StoreSettings;

/**
 * The promo banner: shows the featured apps in turn, icon and name; a tap opens the app's store page.
 */
public class PromoBannerHelper {
    static final long SHOW_TIME_MS = 8000L;

    private final RelativeLayout layout;
    private final PromoAppsHelper.AppData[] apps;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until the first app is shown, so taps before then do nothing.
     */
    private int current = -1;
    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            // With three apps, current goes -1, 0, 1, 2, 0; an empty array would divide by zero
            // here, which resume guards against.
            current = (current + 1) % apps.length;
            PromoAppsHelper.AppData app = apps[current];
            ((ImageView) layout.findViewById(R.id.promo_icon)).setImageResource(app.resourceIcon);
            ((TextView) layout.findViewById(R.id.promo_name)).setText(app.resourceName);
            handler.postDelayed(this, SHOW_TIME_MS);
        }
    };

    public PromoBannerHelper(RelativeLayout layout, PromoAppsHelper promoAppsHelper) {
        this.layout = layout;
        this.apps = promoAppsHelper.mFirstAppNameList;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current >= 0)
                    v.getContext().startActivity(apps[current].getStoreIntent(StoreSettings.Stores.GOOGLE_PLAY));
            }
        });
    }

    public void resume() {
        // Removing first keeps a second resume from starting a second chain of posts.
        handler.removeCallbacks(showNext);
        if (apps.length > 0)
            showNext.run();
    }

    public void pause() {
        handler.removeCallbacks(showNext);
    }
}
