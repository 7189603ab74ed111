/*
 * Shows every image that FileUtil reports in a three-column, vertical staggered grid. Tapping a
 * cell opens PhotoActivity with the tapped index in the "photo_position" extra. Views are bound
 * with ButterKnife in onCreateView and unbound in onDestroyView, so mLvPhoto is usable only
 * between those two calls.
 */
package com.jalvodex.cute.wallpaper.offline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.offline.activity.PhotoActivity;
import com.jalvodex.cute.wallpaper.offline.adapter.PhotoAdapter;
import com.jalvodex.cute.wallpaper.util.FileUtil;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class OfflineListFragment extends Fragment {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    private PhotoAdapter mAdapter;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_offline_list, container, false);
        // The bind must happen before mLvPhoto is used below, and the returned Unbinder is kept
        // for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mLvPhoto.setLayoutManager(layoutManager);

        // This list is handed to the adapter by reference and is read each time a cell is bound.
        ArrayList<File> files = FileUtil.getInstance(getContext()).getAllImages();
        LogDebug.d(TAG, "file size: " + files.size());

        mAdapter = new PhotoAdapter(files, Glide.with(getContext()), new PhotoAdapter.OnItemEventListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(getContext(), PhotoActivity.class);
                // Only the index goes into the intent, not the file or its path.
                intent.putExtra("photo_position", position);
                startActivity(intent);
            }
        });
        mLvPhoto.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mLvPhoto is null, and calling unbind a second time would throw.
        mUnbinder.unbind();
    }
}
