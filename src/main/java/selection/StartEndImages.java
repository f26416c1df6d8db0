/*
 * Static lists and flags shared by the start and end picking screens.
 */
package selection;

import com.obbevik.videomaker.R;

/**
 * The bundled images that can open and close a video, and who hears a pick.
 */
public class StartEndImages {
    /**
     * An item's list position is its index here, so position 1 picks the second drawable.
     */
    public static int[] startImages = {R.drawable.start_image_1, R.drawable.start_image_2};
    public static int[] endImages = {R.drawable.end_image_1, R.drawable.end_image_2};
    /**
     * Static, so a set value outlasts any one screen.
     */
    public static boolean startImageAdded;
    public static boolean endImageAdded;

    public interface StartImageListener {
        void setStartImageResource(int resId);
    }

    public interface EndImageListener {
        void setEndImageResource(int resId);
    }
}
