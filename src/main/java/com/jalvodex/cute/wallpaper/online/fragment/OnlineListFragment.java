/*
 * Shows the online album as a three-column staggered grid, fed from the local database in pages of
 * 20. onCreateView binds the views, shows a toast when offline and starts a NetworkLoadDataTask
 * for TB_ONLINE. It then reads the table once into mPhotoList and shows page 0. Scrolling near the
 * end loads the next page after a two-second delay. Tapping a photo opens OnlinePhotoViewActivity
 * with that photo's path.
 */
package com.jalvodex.cute.wallpaper.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.online.activity.OnlinePhotoViewActivity;
import com.jalvodex.cute.wallpaper.online.adapter.PhotoOnlineAdapter;
import com.jalvodex.cute.wallpaper.online.db.DBHelper;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.online.task.NetworkLoadDataTask;
import com.jalvodex.cute.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;
import com.jalvodex.cute.wallpaper.util.InternetConnectionUtil;

import java.util.ArrayList;

public class OnlineListFragment extends Fragment {

    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;
    @BindView(R.id.load_init)
    RelativeLayout mProgressBar;

    private final String TAG = getClass().getSimpleName();
    private PhotoOnlineAdapter mAdapter;
    private Context mContext;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();

    public OnlineListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online_list, container, false);
        ButterKnife.bind(this, v);

        mContext = getContext();

        if (!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // The completion callback is empty, so nothing reloads mPhotoList or the adapter when the
        // task finishes; the grid shows whatever the table held when it was read below.
        NetworkLoadDataTask task = new NetworkLoadDataTask(mContext, DBHelper.TB_ONLINE, new NetworkLoadDataTask.OnLoadDataCompletedListener() {
            @Override
            public void OnLoadDataCompleted() {

            }
        });
        task.execute();

        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL);

        mLvPhoto.setLayoutManager(staggeredGridLayoutManager);
        // With no item animator, pages appended by addImages appear without animation.
        mLvPhoto.setItemAnimator(null);
        mLvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);
                // A Handler created with no arguments uses the current thread's looper. Because
                // onCreateView runs on the main thread, the runnable also runs there and can touch
                // the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mAdapter is already set by the time this runs, because the listener only
                        // fires on scroll, which happens after onCreateView has returned. Past the
                        // last page, getCurrentPageList returns an empty list, so nothing is
                        // added.
                        mAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // This is a synchronous read of the whole table. Every later page is sliced from this one
        // list.
        mPhotoList = DBProxy.getInstance(mContext).getAlbumPhotoList(DBHelper.TB_ONLINE);
        mAdapter = new PhotoOnlineAdapter(getCurrentPageList(0), new PhotoOnlineAdapter.OnItemEventListener() {
            @Override
            public void OnItemClick(Photo photo) {
                Intent intent = new Intent(mContext, OnlinePhotoViewActivity.class);
                // Only the photo's path is passed to the viewer, under this extra key.
                intent.putExtra("extra_photo_click_signature", photo.getPath());
                startActivity(intent);
            }
        });
        mLvPhoto.setAdapter(mAdapter);

        return v;
    }

    // Returns the photos of the given page, 20 per page
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> arrayList = new ArrayList<>();

        if (mPhotoList != null && mPhotoList.size() > 0) {
            // Example with 45 photos: page 0 covers indexes 0 to 19, and page 2 gives last =
            // min(59, 44) = 44, so it returns indexes 40 to 44 (5 photos). Page 3 starts at 60,
            // which is past 44, so it returns an empty list.
            int last = Math.min((page + 1) * 20 - 1, mPhotoList.size() - 1);
            for (int i = page * 20; i <= last; i++) {
                arrayList.add(mPhotoList.get(i));
            }
        }
        return arrayList;
    }

}
