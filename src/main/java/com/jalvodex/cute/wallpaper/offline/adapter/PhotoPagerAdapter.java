/*
 * Supplies ViewPager pages, one per image file, inflating a fresh page for each and loading its
 * image through Glide with center cropping. The inflated page view is itself the key object
 * returned from instantiateItem. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view from the container.
 */
package com.jalvodex.cute.wallpaper.offline.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvodex.cute.wallpaper.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ArrayList<File> mFiles;

    public PhotoPagerAdapter(Context context, ArrayList<File> files) {
        this.mContext = context;
        this.mFiles = files;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing false keeps inflate returning the page itself rather than the container, and the
        // explicit addView below then attaches it.
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.photo_pager_view, container, false);
        ImageView imageView = viewGroup.findViewById(R.id.image);

        RequestOptions options = new RequestOptions().centerCrop();
        // The load goes through the context stored at construction, so it follows that context's
        // lifecycle.
        Glide.with(mContext)
                .load(Uri.fromFile(mFiles.get(position)))
                .apply(options)
                .into(imageView);

        container.addView(viewGroup);
        return viewGroup;
    }
}
