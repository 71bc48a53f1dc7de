// Stand-in for the ad SDK's ad request and its builder (an outside ad service, not rebuilt).
package x1;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    final List<String> testDevices;
    final Map<Class<?>, Bundle> networkExtras;

    d_2(a_2 builder) {
        testDevices = new ArrayList<String>(builder.testDevices);
        networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class a_2 {
        final List<String> testDevices = new ArrayList<String>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        /** Adds a test device. */
        public a_2 c(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Adds the extras of an ad network's adapter. */
        public a_2 b(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        /** Builds the request. */
        public d_2 d() {
            return new d_2(this);
        }
    }
}
