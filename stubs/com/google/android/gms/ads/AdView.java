// Stand-in for the ad SDK's banner view (an outside ad service, not rebuilt): a load fills it with a
// plain "Ad" placeholder of its ad size and tells the listener; a tap on it is the ad's click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.adview.AdContainerView;

public final class AdView extends AdContainerView {

    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }

    public void loadAd(AdRequest request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(0xFFFFD54F);
            placeholder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdListener().onAdClicked();
                }
            });
            addView(placeholder, new LayoutParams(getAdSize().getWidthInPixels(getContext()),
                    getAdSize().getHeightInPixels(getContext())));
        }
        // Loading always ends in onAdLoaded here and makes no request, while the SDK may instead
        // report a failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getAdListener().onAdLoaded();
            }
        });
    }

    /**
     * Does nothing, unlike the SDK's banner.
     */
    public void pause() {
    }

    public void resume() {
    }
}
