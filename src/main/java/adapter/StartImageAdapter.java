/*
 * The RecyclerView calls onCreateViewHolder to inflate an item, then onBindViewHolder to fill it
 * for a position. Each rebind therefore replaces the click handler with one for the new id.
 * EndImageAdapter reuses all of this with a listener that forwards to the end-image callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbevik.videomaker.R;

import selection.StartEndImages;

/**
 * Shows each drawable in a small item; a tap hands its drawable resource id to the listener.
 */
public class StartImageAdapter extends RecyclerView.Adapter<StartImageAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's array, kept by reference rather than copied.
     */
    private final int[] images;
    private final StartEndImages.StartImageListener listener;

    public StartImageAdapter(Context context, int[] images, StartEndImages.StartImageListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item to its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_start_end_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int image = images[position];
        ((ImageView) holder.itemView).setImageResource(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setStartImageResource(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
