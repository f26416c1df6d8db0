/*
 * Drives the start/end image selection screen. Each test seeds the shared imageList with two picks
 * and presses next. It then checks that the chosen bundled drawables were saved as JPEGs under
 * Pic2Video/temp_image and that their paths went first and last in the list. Further tests cover a
 * second pass over a list that already has start and end entries, and a save folder that cannot be
 * created.
 */
package com.obbevik.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obbevik.videomaker.R;
import com.obbevik.videomaker.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ImageData;
import selection.StartEndImages;

@RunWith(RobolectricTestRunner.class)
public class SrartEndImageSelectionVdoTest {
    private final File tempImages = new File(Environment.getExternalStorageDirectory(), "Pic2Video/temp_image");
    private MyApplication app;

    @Before
    public void setUp() {
        // Static fields can keep values from an earlier test in the same run, so each test sets
        // them.
        MyApplication.startEndEnabled = false;
        MyApplication.startImageUpdated = false;
        MyApplication.endImageUpdated = false;
        // The application Robolectric made for this test; its onCreate set the instance.
        app = MyApplication.getInstance();
        app.imageList.add(image("/pick1.jpg"));
        app.imageList.add(image("/pick2.jpg"));
    }

    private static ImageData image(String path) {
        ImageData imageData = new ImageData();
        imageData.imagePath = path;
        return imageData;
    }

    /** imageList must be the saved start image, the two picks, then the saved end image. */
    private void assertImageListIsStartPicksEnd() {
        List<String> paths = new ArrayList<>();
        for (ImageData imageData : app.imageList) {
            paths.add(imageData.imagePath);
        }
        assertEquals(Arrays.asList(new File(tempImages, "firstimg.jpg").getAbsolutePath(), "/pick1.jpg", "/pick2.jpg",
                new File(tempImages, "secondimg.jpg").getAbsolutePath()), paths);
    }

    /** The colour of the middle of a saved JPEG, against the colour of a bundled image. */
    private void assertSameColour(int drawableId, String jpegName) {
        Bitmap expected = BitmapFactory.decodeResource(app.getResources(), drawableId);
        Bitmap saved = BitmapFactory.decodeFile(new File(tempImages, jpegName).getPath());
        // The drawable's corner pixel is the reference, and the saved JPEG is sampled at its
        // centre.
        int want = expected.getPixel(0, 0);
        int got = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Shifts 0, 8 and 16 compare blue, green and red, leaving alpha out; for example, want
        // 0xFF336699 yields 0x99, 0x66 and 0x33.
        for (int shift = 0; shift < 24; shift += 8) {
            // A delta of 4 per channel allows for JPEG compression loss.
            assertEquals(want >> shift & 0xFF, got >> shift & 0xFF, 4);
        }
    }

    private static void tapItem(RecyclerView list, int position) {
        // The list has no children until it is measured and laid out, and the 1000×200 box must be
        // large enough to hold the item at position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        // Child index equals adapter position only because the list is unscrolled.
        list.getChildAt(position).performClick();
    }

    private SrartEndImageSelectionVdo pressNext(boolean tapSecondImages) {
        SrartEndImageSelectionVdo screen = Robolectric.setupActivity(SrartEndImageSelectionVdo.class);
        if (tapSecondImages) {
            // Position 1 picks startImages[1] and endImages[1]; without taps, the second test
            // expects index 0 to be used.
            tapItem(screen.findViewById(R.id.rel_start_img_vdo), 1);
            tapItem(screen.findViewById(R.id.rel_end_img_vdo), 1);
        }
        screen.findViewById(R.id.txt_next_vdo).performClick();
        return screen;
    }

    @Test
    public void nextPutsPickedStartAndEndImagesAroundTheSelection() {
        SrartEndImageSelectionVdo screen = pressNext(true);

        // getCreatedFromResId tells which drawable id the preview ImageView was set from.
        assertEquals(StartEndImages.startImages[1], shadowOf(((ImageView) screen.findViewById(R.id.img_start_image_vdo)).getDrawable()).getCreatedFromResId());
        assertEquals(StartEndImages.endImages[1], shadowOf(((ImageView) screen.findViewById(R.id.img_end_image_vdo)).getDrawable()).getCreatedFromResId());
        assertSameColour(StartEndImages.startImages[1], "firstimg.jpg");
        assertSameColour(StartEndImages.endImages[1], "secondimg.jpg");
        assertImageListIsStartPicksEnd();
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertEquals(SwapActivityVdo.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void laterPassReplacesTheEarlierStartAndEndImages() {
        // Simulates an earlier pass, with old entries at both ends and all flags on. The result
        // must replace them, giving four entries, not add two more.
        app.imageList.add(0, image("/old-start.jpg"));
        app.imageList.add(image("/old-end.jpg"));
        MyApplication.startEndEnabled = true;
        StartEndImages.startImageAdded = true;
        StartEndImages.endImageAdded = true;

        pressNext(false);

        assertSameColour(StartEndImages.startImages[0], "firstimg.jpg");
        assertSameColour(StartEndImages.endImages[0], "secondimg.jpg");
        assertImageListIsStartPicksEnd();
    }

    @Test
    public void unwritableFolderLeavesOutStartAndEndAndALaterPassKeepsThePicks() throws Exception {
        // A plain file at Pic2Video blocks creating temp_image, so saving the JPEGs fails.
        File blocker = tempImages.getParentFile();
        assertTrue(blocker.createNewFile());

        pressNext(false);
        // After the failed save, the two picks stay in order, with nothing added around them.
        assertEquals(2, app.imageList.size());
        assertEquals("/pick1.jpg", app.imageList.get(0).imagePath);

        // With the block removed, a second pass must still give exactly the start image, both
        // picks and the end image.
        assertTrue(blocker.delete());
        pressNext(false);
        assertImageListIsStartPicksEnd();
    }
}
