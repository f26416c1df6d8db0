/*
 * Stand-in for the ad network's SDK: only the members that this app calls. It never reaches a
 * network; see README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in: the rendered banner is a plain empty View.
 */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
