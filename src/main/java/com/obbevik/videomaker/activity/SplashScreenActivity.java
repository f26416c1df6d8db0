/*
 * Shows a full-screen splash for 5000 ms, and while it shows, tries to load an interstitial ad if
 * a network is connected. When the delay ends, a loaded ad is shown and StartActivityVdo opens
 * once the user dismisses it; otherwise StartActivityVdo opens at once. Both paths go through
 * openStartActivity, which also finishes the splash. onDestroy cancels the pending timer and
 * destroys the ad.
 */
package com.obbevik.videomaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.obbevik.videomaker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SplashScreenActivity extends Activity {
    /**
     * Stays null when there is no network or when construction threw; the timer treats null as no
     * ad.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created while the activity is built on the main thread, so the delayed check runs on the
     * main thread.
     */
    private final Handler handler = new Handler();

    private void openStartActivity() {
        startActivity(new Intent(this, StartActivityVdo.class));
        finish();
    }
    /**
     * False when the connectivity service is missing, when there is no active network, or when
     * that network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void loadInterstitialAd() {

        // Any exception is swallowed, which leaves the timer in onCreate to decide alone.
        try {
            if (isNetworkAvailable()) {
                interstitialAd = new InterstitialAd(this, getResources().getString(R.string.Fb_Interstital_Id));
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                openStartActivity();
                            }
                        })
                        .build());
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadInterstitialAd();
        
        // E.g. an ad that loads after 2 s is shown at 5 s. An ad still loading at 5 s is skipped,
        // StartActivityVdo opens, and the later load goes unused.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }
                else {
                    openStartActivity();
                }
            }
        }, 5000);




    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the timer, so it opens nothing.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
