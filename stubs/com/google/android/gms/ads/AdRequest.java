// Stand-in for the ad SDK's ad request and its builder (an outside ad service, not rebuilt).
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    final List<String> testDevices;
    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        testDevices = new ArrayList<String>(builder.testDevices);
        networkExtras = new HashMap<Class<?>, Bundle>(builder.networkExtras);
    }

    public static class Builder {
        final List<String> testDevices = new ArrayList<String>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<Class<?>, Bundle>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Adds the extras of an ad network's adapter. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
