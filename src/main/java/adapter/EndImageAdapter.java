/*
 * Feeds end-image taps through the start-image adapter.
 */
package adapter;

import android.content.Context;

import selection.StartEndImages;

/**
 * StartImageAdapter for the end images: a tap goes to the end image listener.
 */
public class EndImageAdapter extends StartImageAdapter {
    public EndImageAdapter(Context context, int[] images, StartEndImages.EndImageListener listener) {
        // The method reference lets the parent's tap call setEndImageResource.
        super(context, images, listener::setEndImageResource);
    }
}
