/*
 * Stand-in for the ad network's SDK: only the members that this app calls. It never reaches a
 * network; see README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in: the rendered banner is a plain empty View, as tall as its type says.
 */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * Ignores the ad, whereas the SDK fills its view from the ad's content.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        View view = new View(context);
        int height = Math.round(100 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
