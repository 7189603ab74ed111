/*
 * Shows a list of image files in a RecyclerView and loads each cell from its file through the
 * Glide RequestManager passed in. Taps are reported to an optional listener as the adapter
 * position. The adapter keeps the caller's list by reference, so addImages and clearImages change
 * that same list and then redraw every item. onViewRecycled cancels a cell's pending load so that
 * a reused cell does not receive an image meant for its old position.
 */
package com.jalvodex.cute.wallpaper.offline.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * This is the caller's list object, not a copy, so addImages and clearImages also change the
     * list the caller holds, and getItemCount reads its live size.
     */
    private ArrayList<File> mImages;
    private RequestManager mGlide;
    private OnItemEventListener mListener;

    public PhotoAdapter(ArrayList<File> images, RequestManager glide, OnItemEventListener listener) {
        this.mImages = images;
        this.mGlide = glide;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View photoView = inflater.inflate(R.layout.item_photo, parent, false);

        ViewHolder viewHolder = new ViewHolder(photoView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    /**
     * Clearing the Glide request on the recycled cell stops a load that is still in flight from
     * landing in a view that will next be bound to another position.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.imageView != null) {
            mGlide.clear(holder.imageView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView;
            imageView = itemView.findViewById(R.id.image);
        }

        /**
         * The click listener captures the position given at bind time, so a tap reports the index
         * this cell was last bound with.
         */
        public void bind(final int position) {
            LogDebug.d(TAG, "photo: " + mImages.get(position).getAbsolutePath());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, taps do nothing.
                    if (mListener != null) {
                        mListener.OnItemClick(position);
                    }
                }
            });

            // centerCrop fills the cell and trims whichever side overflows, so images with
            // different aspect ratios all cover their cells.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            mGlide
                    .load(Uri.fromFile(mImages.get(position)))
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * The new files go after the current ones, and notifyDataSetChanged rebinds every visible
     * cell, not only the new ones.
     */
    public void addImages(ArrayList<File> images) {
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public void clearImages() {
        mImages.clear();
        notifyDataSetChanged();
    }

    /**
     * The position passed is the adapter index into the image list.
     */
    public interface OnItemEventListener {
        void OnItemClick(int position);
    }
}
