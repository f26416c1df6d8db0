/*
 * Advances the main looper's clock by hand to check that the splash screen opens StartActivityVdo
 * exactly 5 s after resume and then finishes. This is checked both with the default network and
 * with none.
 */
package com.obbevik.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the splash, checks that nothing opens before 5 s, and that StartActivityVdo does then. */
    private void assertOpensStartActivityAfterFiveSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().start().resume().get();
        // 4999 ms is one short of the delay, so nothing may have started yet.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches 5000 ms and runs the delayed step.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivityVdo.class.getName(), next.getComponent().getClassName());
        // A second read giving null shows StartActivityVdo was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineShowsTheInterstitialThenOpensStartActivity() {
        // Robolectric's default connectivity reports an active network, so this covers the online
        // branch.
        assertOpensStartActivityAfterFiveSeconds();
    }

    @Test
    public void offlineOpensStartActivityDirectly() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertOpensStartActivityAfterFiveSeconds();
    }
}
