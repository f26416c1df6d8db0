/*
 * Lets the user pick a start and an end picture from two horizontal lists of drawable resources,
 * then places them around the selected images. Picks arrive through setStartImageResource and
 * setEndImageResource, which update the previews and the drawables kept for saving; both default
 * to the first entry of their array. Next writes both drawables as JPEG files and rebuilds
 * app.imageList as start, selected images, end. It then updates the shared flags in MyApplication
 * and StartEndImages and opens SwapActivityVdo. A native banner ad fills its container once
 * loaded.
 */
package com.obbevik.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbevik.videomaker.R;
import com.obbevik.videomaker.util.MyApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import adapter.EndImageAdapter;
import adapter.StartImageAdapter;
import model.ImageData;
import selection.StartEndImages;

public class SrartEndImageSelectionVdo extends AppCompatActivity implements StartEndImages.StartImageListener, StartEndImages.EndImageListener {

    RecyclerView startImageList;
    RecyclerView endImageList;
    ImageView startImage;
    ImageView endImage;
    StartImageAdapter startAdapter;
    EndImageAdapter endAdapter;
    TextView nextButton;
    /**
     * Drawables saved on Next; set in onCreate to the first entry of each array and replaced by
     * each pick.
     */
    Drawable startDrawable;
    Drawable endDrawable;
    /**
     * Paths written by the last Next; "" means that save failed.
     */
    String firstImagePath = "";
    String secondImagePath = "";
    private MyApplication app;
    private NativeBannerAd bannerAd;

    private void loadBannerAd() {

        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.Fb_Native_Banner));
        // Only onAdLoaded acts: it renders a 100-height banner into native_banner_ad_container,
        // and a load error leaves the container empty.
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(SrartEndImageSelectionVdo.this, bannerAd, NativeBannerAdView.Type.HEIGHT_100);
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

    public String saveDrawableToFile(Drawable d, String name) {
        // Expects a BitmapDrawable; the cast throws ClassCastException for any other drawable
        // type.
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        // Files go under external storage in Pic2Video/temp_image, e.g. name "firstimg" gives
        // .../Pic2Video/temp_image/firstimg.jpg.
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pic2Video/temp_image");
        myDir.mkdirs();
        File file = new File(myDir, name + ".jpg");
        // Any older file of the same name is deleted first, so each Next overwrites the previous
        // output.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Writes the bitmap as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setStartImageResource(int resId) {
        startImage.setImageResource(resId);
        startDrawable = getResources().getDrawable(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_end_selection_vdo);
        loadBannerAd();

        startImageList = findViewById(R.id.rel_start_img_vdo);
        endImageList = findViewById(R.id.rel_end_img_vdo);
        startImage = findViewById(R.id.img_start_image_vdo);
        endImage = findViewById(R.id.img_end_image_vdo);
        nextButton = findViewById(R.id.txt_next_vdo);
        app = MyApplication.getInstance();

        startImageList.setLayoutManager(new LinearLayoutManager(SrartEndImageSelectionVdo.this, LinearLayoutManager.HORIZONTAL, false));
        endImageList.setLayoutManager(new LinearLayoutManager(SrartEndImageSelectionVdo.this, LinearLayoutManager.HORIZONTAL, false));

        startAdapter = new StartImageAdapter(SrartEndImageSelectionVdo.this, StartEndImages.startImages, this);
        startImageList.setAdapter(startAdapter);
        endAdapter = new EndImageAdapter(SrartEndImageSelectionVdo.this, StartEndImages.endImages, this);
        endImageList.setAdapter(endAdapter);

        // Defaults used when the user presses Next without picking anything.
        startDrawable = getResources().getDrawable(StartEndImages.startImages[0]);
        endDrawable = getResources().getDrawable(StartEndImages.endImages[0]);
        // Made once and captured by the listener, which fills it on Next.
        ArrayList<ImageData> newImageList = new ArrayList<>();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first and last entries are updated only while startEndEnabled is set, and only
                // if the last pass added them. Each side is updated at most once, tracked by its
                // *ImageUpdated flag.
                if (MyApplication.startEndEnabled) {
                    if (!MyApplication.startImageUpdated && !MyApplication.endImageUpdated) {
                        if (StartEndImages.startImageAdded) {
                            // Index 0 is the start entry the last pass put at the front.
                            app.updateImageAt(0);
                        }
                        MyApplication.startImageUpdated = true;

                        if (StartEndImages.endImageAdded) {
                            // The end entry from the last pass is the list's last item, e.g. with
                            // three selected images the list [start, a, b, c, end] has size 5 and
                            // index 4 is updated.
                            app.updateImageAt(app.imageList.size() - 1);
                        }
                        MyApplication.endImageUpdated = true;
                    } else {

                        if (!MyApplication.startImageUpdated) {
                            if (StartEndImages.startImageAdded) {
                                app.updateImageAt(0);
                            }
                            MyApplication.startImageUpdated = true;

                        }

                        if (!MyApplication.endImageUpdated) {
                            if (StartEndImages.endImageAdded) {
                                app.updateImageAt(app.imageList.size() - 1);
                            }
                            MyApplication.endImageUpdated = true;
                        }
                    }

                    // Set true again at the end of this handler, so after every Next the flag is
                    // true for the next pass.
                    MyApplication.startEndEnabled = false;
                }


                firstImagePath = saveDrawableToFile(startDrawable, "firstimg");
                secondImagePath = saveDrawableToFile(endDrawable, "secondimg");

                Log.d("RRR", "First==>" + firstImagePath);
                Log.d("RRR", "Second==>" + secondImagePath);
                ImageData newStartImage = new ImageData();
                ImageData newEndImage = new ImageData();
                // An image whose file could not be written ("") is left out.
                if (!firstImagePath.isEmpty()) {
                    newStartImage.imagePath = new File(firstImagePath).getAbsolutePath();
                    newImageList.add(newStartImage);
                }
                // Selected images sit between the two new entries, e.g. selected [a, b] gives
                // [start, a, b, end], or [a, b, end] when the start file failed.
                newImageList.addAll(app.getSelectedImages());

                if (!secondImagePath.isEmpty()) {
                    newEndImage.imagePath = new File(secondImagePath).getAbsolutePath();
                    newImageList.add(newEndImage);
                }

                // Removing the list from itself empties it before the new order is copied in.
                app.imageList.removeAll(app.imageList);
                app.imageList.addAll(newImageList);

                // These flags record whether start and end images are now part of app.imageList.
                StartEndImages.startImageAdded = !firstImagePath.isEmpty();
                StartEndImages.endImageAdded = !secondImagePath.isEmpty();

                MyApplication.startEndAdded = true;

                MyApplication.startEndEnabled = true;
                app.editMode = false;


                // The listener already runs on the UI thread, so runOnUiThread runs this at once.
                // Because of finish, going back from SwapActivityVdo skips this screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SrartEndImageSelectionVdo.this, SwapActivityVdo.class);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        });


    }

    @Override
    protected void onDestroy() {
        // bannerAd is assigned in onCreate by loadBannerAd, so it is set by the time the activity
        // is destroyed.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void setEndImageResource(int resId) {
        // Listener callback for end picks, passed to EndImageAdapter; it keeps the drawable that
        // Next saves as "secondimg".
        endImage.setImageResource(resId);
        endDrawable = getResources().getDrawable(resId);
    }


}
