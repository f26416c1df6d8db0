/*
 * Stand-in for the ad network's SDK: only the members that this app calls. It never reaches a
 * network; see README.md.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in: loading fills at once and the listener hears onAdLoaded.
 */
public class NativeBannerAd implements Ad {
    /**
     * Context and placement id are ignored, whereas the SDK uses the placement id to request an
     * ad.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        config.listener.onAdLoaded(this);
    }

    /**
     * Stand-in: it holds nothing, so there is nothing to release.
     */
    public void destroy() {
    }

    public static class LoadAdConfig {
        private NativeAdListener listener;

        public LoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
