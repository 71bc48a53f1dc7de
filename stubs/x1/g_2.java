// Stand-in for the ad SDK's banner view (an outside ad service, not rebuilt): a load fills it with a
// plain "Ad" placeholder of its ad size and tells the listener; a tap on it is the ad's click.
package x1;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.adview.AdContainerView;

public final class g_2 extends AdContainerView {

    public g_2(Context context) {
        super(context);
    }

    /** Destroys the banner. */
    public void a() {
        removeAllViews();
    }

    /** Loads an ad. */
    public void b(d_2 request) {
        if (getChildCount() == 0) {
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(0xFFFFD54F);
            placeholder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdListener().I();
                }
            });
            addView(placeholder, new LayoutParams(getAdSize().e(getContext()), getAdSize().b(getContext())));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getAdListener().K();
            }
        });
    }

    /** Pauses the banner. */
    public void c() {
    }

    /** Resumes the banner. */
    public void d() {
    }
}
