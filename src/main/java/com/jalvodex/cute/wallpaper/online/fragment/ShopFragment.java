/*
 * Shows the shop album as a two-column staggered grid, using the same load, paging and delayed
 * load-more flow as the online list but reading TB_SHOP. Unlike the online list, the "shop now"
 * button and a tap on any photo both lead to shopNow. shopNow opens the current shop link from
 * MyPageUtil with ACTION_VIEW, so the photo that was tapped does not change where the user is
 * sent.
 */
package com.jalvodex.cute.wallpaper.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import butterknife.OnClick;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.online.adapter.PhotoShopAdapter;
import com.jalvodex.cute.wallpaper.online.db.DBHelper;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.online.task.NetworkLoadDataTask;
import com.jalvodex.cute.wallpaper.ui.helper.EndlessRecyclerViewScrollListener;
import com.jalvodex.cute.wallpaper.util.InternetConnectionUtil;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.jalvodex.cute.wallpaper.util.page.MyPage;
import com.jalvodex.cute.wallpaper.util.page.MyPageUtil;

import java.util.ArrayList;

public class ShopFragment extends Fragment {

    @BindView(R.id.lv_photo)
    RecyclerView mLvPhoto;
    @BindView(R.id.load_more_progress)
    RelativeLayout mLoadmoreProgressBar;
    @BindView(R.id.load_init)
    RelativeLayout mProgressBar;

    private final String TAG = getClass().getSimpleName();
    private PhotoShopAdapter mAdapter;
    private Context mContext;
    private ArrayList<Photo> mPhotoList = new ArrayList<>();

    public ShopFragment() {
        // Required empty public constructor
    }

    /**
     * Butter Knife's generated binder attaches this method to the button through a debouncing
     * listener.
     */
    @OnClick(R.id.btn_shop_now)
    public void onBtnShopNowClick() {
        shopNow();
    }

    /**
     * When MyPageUtil has no current shop, shopLink stays null and nothing is opened.
     */
    private void shopNow() {
        // shopNow can only be reached from views created in onCreateView, so mContext, which is
        // used below to start the activity, has already been set by then.
        MyPageUtil myPageUtil = MyPageUtil.getInstance(getContext());
        Uri shopLink = null;
        MyPage myPage = myPageUtil.getCurrentShop();
        if (myPage != null) {
            shopLink = Uri.parse(myPage.getLink());
            LogDebug.i(TAG, "shop-link: " + myPage.getLink());
        } else {
            LogDebug.i(TAG, "shop-link null");
        }

        Intent iWeb = new Intent(Intent.ACTION_VIEW, shopLink);
        if (shopLink != null) {
            mContext.startActivity(iWeb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, v);

        mContext = getContext();

        if (!InternetConnectionUtil.checkConnection(mContext)) {
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // The completion callback is empty, so shop rows stored after the read below only appear
        // the next time the view is created.
        NetworkLoadDataTask task = new NetworkLoadDataTask(mContext, DBHelper.TB_SHOP, new NetworkLoadDataTask.OnLoadDataCompletedListener() {
            @Override
            public void OnLoadDataCompleted() {

            }
        });
        task.execute();

        // Two columns here, where the online list uses three.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL);

        mLvPhoto.setLayoutManager(staggeredGridLayoutManager);
        mLvPhoto.setItemAnimator(null);
        mLvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount) {
                mLoadmoreProgressBar.setVisibility(View.VISIBLE);
                // A Handler created with no arguments uses the main looper here, so the delayed
                // page is added on the UI thread two seconds after the spinner appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mAdapter is assigned before any scroll can happen. A page past the end
                        // adds nothing, and the spinner is still hidden.
                        mAdapter.addImages(getCurrentPageList(page));
                        mLoadmoreProgressBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // This is a synchronous read of the whole table. Every later page is sliced from this one
        // list.
        mPhotoList = DBProxy.getInstance(mContext).getAlbumPhotoList(DBHelper.TB_SHOP);
        mAdapter = new PhotoShopAdapter(getCurrentPageList(0), new PhotoShopAdapter.OnItemEventListener() {
            @Override
            public void OnItemClick(Photo photo) {
                // The tapped photo is not used: every item leads to the same current shop link.
                shopNow();
            }
        });
        mLvPhoto.setAdapter(mAdapter);

        return v;
    }

    // Returns the photos of the given page, 20 per page
    private ArrayList<Photo> getCurrentPageList(int page) {
        ArrayList<Photo> arrayList = new ArrayList<>();

        if (mPhotoList != null && mPhotoList.size() > 0) {
            // Example with exactly 20 photos: page 0 gives last = min(19, 19) = 19 and returns all
            // 20. Page 1 starts at 20, which is past 19, so it returns an empty list.
            int last = Math.min((page + 1) * 20 - 1, mPhotoList.size() - 1);
            for (int i = page * 20; i <= last; i++) {
                arrayList.add(mPhotoList.get(i));
            }
        }
        return arrayList;
    }

}
