/*
 * Drives the video player screen under Robolectric. open() can grant storage permission, then
 * creates an empty file at a fixed external path, passes that path in EXTRA_TEXT and runs the
 * activity through setup(). The tests check playback and the banner, the four share buttons, back
 * navigation, the path without permission and an orientation change. share() and startedClass()
 * read the intents the screen started, and each read consumes one.
 */
package com.obbevik.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.obbevik.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SimpleMediaPlayerActivityVdoTest {
    private final File video = new File(Environment.getExternalStorageDirectory(), "Pic2Video/video.mp4");

    private ActivityController<SimpleMediaPlayerActivityVdo> open(boolean grantStorage) throws IOException {
        if (grantStorage) {
            // Granted before setup() because the screen decides during setup, as the no-permission
            // test shows when it opens VideoDownloadActivityVdo instead of playing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // mkdirs creates Pic2Video first; without it the FileOutputStream below would throw
        // FileNotFoundException.
        video.getParentFile().mkdirs();
        // Leaves a zero-byte file, since the tests look only at paths and intents.
        new FileOutputStream(video).close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleMediaPlayerActivityVdo.class);
        intent.putExtra(Intent.EXTRA_TEXT, video.getPath());
        return Robolectric.buildActivity(SimpleMediaPlayerActivityVdo.class, intent).setup();
    }

    private static String startedClass(SimpleMediaPlayerActivityVdo player) {
        // getNextStartedActivity takes the oldest unread started intent off the queue and gives
        // null when none is left, which would throw here.
        return shadowOf(player).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps a share button; returns the ACTION_SEND intent, from inside the chooser if there is one. */
    private static Intent share(SimpleMediaPlayerActivityVdo player, int button, boolean chooser) {
        player.findViewById(button).performClick();
        Intent started = shadowOf(player).getNextStartedActivity();
        // With a chooser, the started intent is ACTION_CHOOSER and the ACTION_SEND sits in its
        // EXTRA_INTENT.
        assertEquals(chooser ? Intent.ACTION_CHOOSER : Intent.ACTION_SEND, started.getAction());
        Intent send = chooser ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file at external/Pic2Video/video.mp4 must come back as a content URI under the app's
        // provider authority.
        assertEquals("content://com.obbevik.videomaker.provider/external/Pic2Video/video.mp4", stream.toString());
        return send;
    }

    @Test
    public void playsTheVideoAndSharesIt() throws IOException {
        SimpleMediaPlayerActivityVdo player = open(true).get();

        ShadowVideoView videoView = shadowOf((VideoView) player.findViewById(R.id.play_video_texture_vdo));
        assertEquals(video.getPath(), videoView.getVideoPath());
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // The ad classes in stubs load synchronously, so by the end of setup() the container
        // already holds its one child.
        assertEquals(1, ((LinearLayout) player.findViewById(R.id.native_banner_ad_container)).getChildCount());

        // Each targeted button must set its app's package on the ACTION_SEND, and only the third
        // button skips the chooser.
        assertEquals("com.whatsapp", share(player, R.id.imgWhatsApp_vdo, true).getPackage());
        assertEquals("com.facebook.katana", share(player, R.id.imgFacebook_vdo, true).getPackage());
        assertEquals("com.instagram.android", share(player, R.id.imgInstagram_vdo, false).getPackage());
        // The generic share must grant read access to the content URI, checked as one bit of the
        // flags.
        assertTrue((share(player, R.id.imgShare_vdo, true).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        player.findViewById(R.id.btn_back_vdo).performClick();
        assertEquals(VideoDownloadActivityVdo.class.getName(), startedClass(player));
        // Both down and up are sent because back is acted on at key release. The check below needs
        // a second start, since the first intent was already consumed.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(VideoDownloadActivityVdo.class.getName(), startedClass(player));
    }

    @Test
    public void withoutStoragePermissionOpensVideoDownloadInstead() throws IOException {
        SimpleMediaPlayerActivityVdo player = open(false).get();

        assertEquals(VideoDownloadActivityVdo.class.getName(), startedClass(player));
        // A null path means the player was never given the video.
        assertNull(shadowOf((VideoView) player.findViewById(R.id.play_video_texture_vdo)).getVideoPath());
    }

    @Test
    public void landscapeHidesTheControlBarWithoutRecreating() throws IOException {
        // Without storage permission: FileProvider keeps the first test's storage root.
        ActivityController<SimpleMediaPlayerActivityVdo> controller = open(false);
        SimpleMediaPlayerActivityVdo player = controller.get();
        View controlBar = player.findViewById(R.id.ll_control_bar_vdo);

        // setQualifiers changes the resources' configuration, and configurationChange then
        // delivers a copy of it to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // The controller recreates an activity unless the activity handles the change itself, so
        // getting the same instance here means it did.
        assertSame(player, controller.get());
        // controlBar was looked up before the change, so this checks a view of the kept instance.
        assertEquals(View.GONE, controlBar.getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertSame(player, controller.get());
        assertEquals(View.VISIBLE, controlBar.getVisibility());
    }
}
