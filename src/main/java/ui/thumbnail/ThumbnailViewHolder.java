/*
 * Shows one thumbnail in a RecyclerView row. The constructor finds the container and image views
 * and resets them. bind resets them again, then shows the item's bitmap if it is loaded, or else
 * decodes the item's file path. highlight and unhighlight change only the container background.
 */
package ui.thumbnail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import app.ids.ResourceIds;

import java.io.FileInputStream;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public final int thumbWidth;
    public final int thumbHeight = 302;
    public ConstraintLayout container;
    public ImageView imageView;

    public void bind(final Thumbnail data) {
        // Holders are recycled between positions, so the earlier row's bitmap, highlight and size
        // are cleared before new data is shown.
        resetViews();
        if (data.isLoaded()) {
            this.imageView.setImageBitmap(data.getBitmap());
        } else {
            // The file is decoded synchronously inside bind. A missing path or a failed decode
            // leaves the image empty.
            this.imageView.setImageBitmap(loadBitmap(data.getPath()));
        }
    }

    public final void initViews(View itemView) {
        this.container = itemView.findViewById(ResourceIds.thumbnailContainer);
        this.imageView = itemView.findViewById(ResourceIds.thumbnailImage);
        resetViews();
    }

    public final void resetViews() {
        this.container.setBackgroundColor(0);
        this.imageView.setImageBitmap(null);
        this.imageView.setAdjustViewBounds(true);
        // Fixed width and height are applied on every reset, replacing whatever layout params the
        // inflated view had.
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(this.thumbWidth, this.thumbHeight);
        this.itemView.setLayoutParams(params);
    }

    public final Bitmap loadBitmap(String path) {
        // An empty path, such as a Thumbnail with index -1, skips file access. Any exception while
        // opening or decoding also returns null, and try-with-resources closes the stream in every
        // case.
        if (path.isEmpty()) {
            return null;
        } else {
            try (FileInputStream fileInputStream = new FileInputStream(path)) {
                return BitmapFactoryInstrumentation.decodeStream(fileInputStream);
            } catch (Exception exception) {
                return null;
            }
        }
    }

    public final void highlight() {
        // Highlight sets the background to -1; unhighlight and resetViews restore 0.
        this.container.setBackgroundColor(-1);
    }

    public final void unhighlight() {
        this.container.setBackgroundColor(0);
    }

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
        // thumbWidth must be assigned before initViews, because resetViews reads it. Swapped, the
        // row would get width 0, while thumbHeight is already 302 from its initializer.
        this.thumbWidth = 540;
        this.initViews(itemView);
    }
}
