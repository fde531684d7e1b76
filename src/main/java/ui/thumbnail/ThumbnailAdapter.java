/*
 * RecyclerView adapter over a list of Thumbnail items. onCreateViewHolder inflates the
 * thumbnailItem layout into a ThumbnailViewHolder. onBindViewHolder casts the holder and hands the
 * item at that position to bindItem, which calls the holder's bind.
 */
package ui.thumbnail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds2;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    public ArrayList<Thumbnail> items;

    public void bindItem(ThumbnailViewHolder thumbnailViewHolder, int position) {
        Thumbnail thumbnail = items.get(position);
        thumbnailViewHolder.bind(thumbnail);
    }

    public ThumbnailAdapter(ArrayList items) {
        super();
        // The list is kept by reference, so getItemCount reflects later changes to it, though
        // nothing here sends change notifications.
        this.items = items;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.thumbnailItem, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ThumbnailViewHolder)holder, position);
    }
}
