/*
 * Backs a RecyclerView with a list of Photo objects that it shares with its caller.
 * onCreateViewHolder inflates item_photo, onBindViewHolder hands the photo at the position to
 * ViewHolder.bind, and addImages grows that same list and redraws it. Taps travel from a cell's
 * click listener to the adapter's OnItemEventListener, which may be null.
 */
package com.jalvodex.cute.wallpaper.online.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvodex.cute.wallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvodex.cute.wallpaper.online.model.Photo;

import java.util.ArrayList;

/**
 * Grid adapter for album photos. Each cell loads the photo's thumbnail with Glide and reports taps
 * with the photo.
 */
public class PhotoOnlineAdapter extends RecyclerView.Adapter<PhotoOnlineAdapter.ViewHolder> {
    /**
     * Kept by reference, so addImages also grows the list the caller passed in, and the caller's
     * own changes show here after the next redraw.
     */
    private ArrayList<Photo> mImages;
    private OnItemEventListener mListener;

    public PhotoOnlineAdapter(ArrayList<Photo> images, OnItemEventListener listener) {
        this.mImages = images;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, which reads this same list.
        holder.bind(mImages.get(position));
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }

        public void bind(final Photo photo) {
            // The click listener is replaced on every bind because a recycled holder must report
            // the photo it shows now, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a tap does nothing.
                    if (mListener != null) {
                        mListener.OnItemClick(photo);
                    }
                }
            });

            // centerCrop fills the cell's ImageView and cuts off what overflows instead of
            // letterboxing, and AUTOMATIC lets Glide choose what to keep in its disk cache for the
            // thumbnail's address.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(itemView.getContext())
                    .load(photo.getThumbnail())
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Appends to the end.
     */
    public void addImages(ArrayList<Photo> images) {
        mImages.addAll(images);
        // Every cell is redrawn, including those already on screen, not only the appended range.
        notifyDataSetChanged();
    }

    public interface OnItemEventListener {
        void OnItemClick(Photo photo);
    }
}
