// Stand-in for the ad SDK's interstitial (an outside ad service, not rebuilt): a load tells the
// listener it loaded; a show opens and then closes it.
package x1;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class k_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 listener = new b_2();
    private boolean loaded;
    private boolean loading;

    public k_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void g(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void e(b_2 listener) {
        this.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Whether an ad is loading. */
    public boolean c() {
        return loading;
    }

    /** Loads an ad. */
    public void d(d_2 request) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                listener.K();
            }
        });
    }

    /** Shows the loaded ad. */
    public void j() {
        if (!loaded)
            return;
        loaded = false;
        listener.N();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.A();
            }
        });
    }
}
