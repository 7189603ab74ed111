/*
 * Shows device images full screen in a pager and lets the user save the current one or set it as
 * wallpaper. onCreate loads the image list from FileUtil and opens at the position given by the
 * launching intent. A page listener keeps mImage on the visible file, so both actions work on it.
 * Setting a wallpaper and saving each hide the action menu and show a spinner while a background
 * task runs, then restore the menu and show ads on success. Saving first goes through
 * EasyPermissions for storage write access and starts either at once or from the grant callback.
 */
package com.jalvodex.cute.wallpaper.offline.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.ad.Admob;
import com.jalvodex.cute.wallpaper.ad.AdmobInterstitialListener;
import com.jalvodex.cute.wallpaper.ad.startapp.StartAppAds;
import com.jalvodex.cute.wallpaper.offline.adapter.PhotoPagerAdapter;
import com.jalvodex.cute.wallpaper.online.task.CopyFileAsynctask;
import com.jalvodex.cute.wallpaper.online.task.CopyType;
import com.jalvodex.cute.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.jalvodex.cute.wallpaper.util.FileUtil;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.jalvodex.cute.wallpaper.util.SharedPreferenceUtil;
import com.jalvodex.cute.wallpaper.wallpaper.SetWallpaperTask;
import com.jalvodex.cute.wallpaper.wallpaper.WallpaperType;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu mActionMenu;
    /**
     * Created in onCreate and reused for both the wallpaper and save operations; only its message
     * changes.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The file both actions act on. It must stay in step with the pager's current item, which
     * onCreate and onPageSelected ensure.
     */
    private File mImage;
    private ArrayList<File> mImages;
    private Context mContext;

    @OnClick(R.id.action_download)
    public void onBtnDownloadClick() {
        requirePermissionsToSaveImage();
    }

    @OnClick(R.id.action_set_wallpaper)
    public void onBtnSetWallpaperClick() {
        // Below Android N (API 24) the image is set as the home wallpaper directly. From N on, a
        // dialog lets the user pick the wallpaper type, and the chosen type is passed on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setWallpaper(WallpaperType.HOME);
        } else {
            WallpaperTypeDialog dialog = new WallpaperTypeDialog();
            dialog.setOnWallpaperTypeSelectListener(new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                @Override
                public void OnWallpaperTypeSelect(WallpaperType type) {
                    LogDebug.d(TAG, "OnWallpaperTypeSelect " + type);
                    setWallpaper(type);
                }
            });
            dialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
        }

    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    /**
     * Passes the application context rather than the activity to SetWallpaperTask. Either callback
     * brings the menu back and dismisses the spinner. Only success also shows a toast, an
     * interstitial and a StartApp popup.
     */
    private void setWallpaper(WallpaperType type) {
        // The menu stays hidden and the spinner up until the task reports success or failure.
        mActionMenu.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.waiting));
        new SetWallpaperTask(type, getApplicationContext(), mImage, new SetWallpaperTask.SetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();
                Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
                StartAppAds.getInstance(mContext).showPopup();
            }

            @Override
            public void OnSetWallpaperFailed() {
                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        mProgressDialog = new ProgressDialog(this);

        // The opening index comes from the photo_position extra and defaults to 0, the first
        // image. It must be a valid index into the list FileUtil returns, since mImage is read
        // from it directly.
        int currentPosition = getIntent().getIntExtra("photo_position", 0);
        mImages = FileUtil.getInstance(this).getAllImages();
        mImage = mImages.get(currentPosition);

        // The adapter and mImages share the same list, so pager position n maps to mImages.get(n).
        mPager.setAdapter(new PhotoPagerAdapter(this, mImages));

        // The current item is set before the listener is added, so opening the screen does not
        // fire onPageSelected or its ads. mImage was set above for that reason.
        mPager.setCurrentItem(currentPosition);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mImage on the page now shown. For example, swiping from page 3 to page 4
                // makes save and set act on mImages.get(4).
                mImage = mImages.get(position);
                Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {

                    }
                });
                StartAppAds.getInstance(mContext).showPopup();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        Admob.getInstance(this).showBanner(findViewById(R.id.admob_banner), new AdListener());
        // Each resume, including the first after onCreate, requests a banner, an interstitial and
        // a StartApp popup. The StartApp banner follows the ad_platform preference: only startapp
        // shows it.
        Admob.getInstance(this).showInterstitial(new AdmobInterstitialListener() {
            @Override
            public void onAdClosed() {

            }
        });
        if (SharedPreferenceUtil.getInstance(this).getString("ad_platform", "").equals("startapp")) {
            ((Banner)findViewById(R.id.startapp_banner)).showBanner();
        } else {
            ((Banner)findViewById(R.id.startapp_banner)).hideBanner();
        }
        StartAppAds.getInstance(this).showPopup();
    }

    protected void showProgressDialog(@NonNull String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Non-cancelable, so the user cannot dismiss the spinner while the task still runs; only
        // hideProgressDialog closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogDebug.i(TAG, "permision granted");
        saveImage();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogDebug.i(TAG, "permision denied");

    }

    private void requirePermissionsToSaveImage() {
        // If write access is already granted, the save runs at once. Otherwise the request uses
        // code 1 and passes the storage rationale text, and the save waits for
        // onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogDebug.i(TAG, "has permission");
            saveImage();
        } else {
            LogDebug.i(TAG, "request permisison");
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                    1, perms);
        }
    }


    /**
     * Copies mImage to shared storage in a background task, with the menu hidden and the spinner
     * showing meanwhile.
     */
    private void saveImage() {
        mActionMenu.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.saving));
        new CopyFileAsynctask(this, mImage, CopyType.COPY_TO_SDCARD, new CopyFileAsynctask.OnCopyFileListener() {
            @Override
            public void OnCopyFileSuccess(String filePath) {
                // The media scanner broadcast for the new file path lets gallery apps index the
                // copy.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + filePath)));
                // The spinner stays up for a further 1000 ms after the scan request. Only then do
                // the menu, a success toast and the ads appear.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        mActionMenu.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.save_success) + "/sdcard/Pictures/BTS-Cute-Wallpaper", Toast.LENGTH_LONG).show();
                        Admob.getInstance(mContext).showInterstitial(new AdmobInterstitialListener() {
                            @Override
                            public void onAdClosed() {

                            }
                        });
                        StartAppAds.getInstance(mContext).showPopup();
                    }
                }, 1000);

            }
        }).execute();


    }
}
