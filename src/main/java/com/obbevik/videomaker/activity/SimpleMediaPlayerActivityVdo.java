/*
 * Plays a video whose file path arrives as the starting intent's EXTRA_TEXT, shows a native banner
 * ad, and offers buttons that send the video with ACTION_SEND. onCreate binds the views, starts
 * the ad load and wires the four share buttons. onResume runs only when storage read and write are
 * both granted: it turns the path into videoUri, attaches a MediaController and starts playback
 * from the position onPause last saved. Without that permission onResume opens
 * VideoDownloadActivityVdo instead. videoUri is filled only by onResume, so the share methods rely
 * on an earlier permitted resume.
 */
package com.obbevik.videomaker.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obbevik.videomaker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;

public class SimpleMediaPlayerActivityVdo extends AppCompatActivity implements View.OnClickListener {
    /**
     * Path from the intent's EXTRA_TEXT, rewritten on each permitted onResume; being static, it is
     * shared by every instance.
     */
    public static String videoPath;
    /**
     * The bar of buttons, set by initViews. onConfigurationChanged hides it in landscape.
     */
    public static LinearLayout controlBar;
    private File videoFile;
    private ImageView backButton;
    private VideoView videoView;
    private ImageView whatsAppButton;
    private ImageView facebookButton;
    private ImageView instagramButton;
    private ImageView shareButton;
    /**
     * Content Uri or file Uri for videoFile, built in onResume and sent as EXTRA_STREAM by all
     * share methods.
     */
    private Uri videoUri;
    /**
     * Where playback stood at the last onPause; onResume goes on from there.
     */
    private int position;

    private NativeBannerAd bannerAd;

    /**
     * Limits the send intent to one app package but still wraps it in a chooser titled "send".
     */
    private void shareToFacebook() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(intent, "send"));
    }

    /**
     * Unlike the other package-limited shares, starts the intent directly, with no chooser.
     */
    private void shareToInstagram() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.setType("video/*");
        intent.setPackage("com.instagram.android");
        startActivity(intent);
    }

    private void shareToWhatsApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.setType("video/*");
        intent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(intent, "send"));
    }

    private int getOrientation() {
        // Returns a Configuration.ORIENTATION_* constant.
        return getResources().getConfiguration().orientation;
    }

    /**
     * Runs from both onCreate and onResume, so the views are looked up again and the back listener
     * replaced on each resume. Being static, controlBar is rebound to the newest layout each time.
     */
    private void initViews() {
        this.backButton = findViewById(R.id.btn_back_vdo);
        this.videoView = findViewById(R.id.play_video_texture_vdo);
        controlBar = findViewById(R.id.ll_control_bar_vdo);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Both read and write must be granted.
     */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void reserved() {
    }

    /**
     * Open to any receiving app; the read-grant flag lets the receiver open the content Uri that
     * FileProvider produced.
     */
    private void shareVideo() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "send"));
    }

    //region native
    private void loadBannerAd() {

        // Only onAdLoaded acts; a load error leaves native_banner_ad_container empty.
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.Fb_Native_Banner));
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad into a 100-height template view and appends it to the
                // layout's container.
                View adView = NativeBannerAdView.render(SimpleMediaPlayerActivityVdo.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeBannerAdContainer = findViewById(R.id.native_banner_ad_container);
                nativeBannerAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }
    //endregion
    @Override
    public void onBackPressed() {
        // VideoDownloadActivityVdo takes this screen's place.
        Intent intent = new Intent(this, VideoDownloadActivityVdo.class);
        startActivity(intent);
        // finish removes this player from the back stack, so going back from the download screen
        // does not return here.
        finish();

    }


    @Override
    public void onClick(View view) {
        // Clicking a view that uses the activity itself as its listener replaces the process's
        // StrictMode VM policy with one built with no options set.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // The bar hides in landscape and shows otherwise.
            controlBar.setVisibility(View.GONE);
        } else {
            controlBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_media_player_vdo);
        // Binds controlBar and videoView before the share buttons are wired and before any
        // configuration change can reach controlBar.
        initViews();
        loadBannerAd();
        reserved();
        this.whatsAppButton = findViewById(R.id.imgWhatsApp_vdo);
        this.facebookButton = findViewById(R.id.imgFacebook_vdo);
        this.instagramButton = findViewById(R.id.imgInstagram_vdo);
        this.shareButton = findViewById(R.id.imgShare_vdo);
        this.whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWhatsApp();
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToFacebook();
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToInstagram();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // onCreate always assigns bannerAd through loadBannerAd, so it is set by the time the
        // activity is destroyed.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the playback time in milliseconds so onResume can seek back to it, e.g. pausing at
        // 12500 ms resumes at 12500.
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without both storage permissions the player is not set up; VideoDownloadActivityVdo is
        // started while this activity stays open beneath it.
        if (hasStoragePermission(this)) {
            initViews();
            reserved();
            // The starting intent must carry the path in EXTRA_TEXT; a missing extra gives null,
            // and new File(null) throws NullPointerException.
            videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            this.videoFile = new File(videoPath);
            // Above API 23 a content Uri comes from FileProvider with the authority package name
            // plus ".provider", e.g. com.obbevik.videomaker.provider. Older versions use a plain
            // file Uri.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                this.videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", this.videoFile);
            } else {
                this.videoUri = Uri.fromFile(this.videoFile);
            }
            // A new MediaController is made on each resume and anchored to videoView.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(this.videoView);
            this.videoView.setMediaController(mediaController);
            this.videoView.setVideoPath(videoPath);
            // position stays 0 until the first onPause, so the first start plays from the
            // beginning.
            this.videoView.seekTo(position);
            this.videoView.start();
            // Returning here skips the permission fallback below.
            return;
        }
        Intent intent = new Intent(this, VideoDownloadActivityVdo.class);
        startActivity(intent);
    }
}
