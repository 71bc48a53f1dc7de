// Stand-in for the ad SDK's start-up call (an outside ad service, not rebuilt): nothing to start.
package x1;

import android.content.Context;

public final class n_2 {

    /** Starts the SDK for the app id. */
    public static void a(Context context, String appId) {
    }
}
