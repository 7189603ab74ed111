/*
 * Shows a full-screen pager over the photos of one album read from DBProxy, opened at the photo
 * whose path matches the "extra_photo_click_signature" extra. It offers actions to save the
 * current photo to external storage or to set it as wallpaper. Both actions first fetch the image
 * as a file through Glide's downloadOnly, then hand it to CopyFileAsynctask and continue from its
 * callback; setting a wallpaper then goes on to run SetWallpaperTask. mImage tracks the page shown
 * and is the photo both actions use. While work runs, the shared ProgressDialog is shown and the
 * action menu hidden, and ad calls are made on page changes, on resume and after each successful
 * action.
 */
package com.jalvodex.cute.wallpaper.online.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.jalvodex.cute.wallpaper.online.adapter.PhotoOnlinePagerAdapter;
import com.jalvodex.cute.wallpaper.online.db.DBProxy;
import com.jalvodex.cute.wallpaper.online.model.Photo;
import com.jalvodex.cute.wallpaper.online.task.CopyFileAsynctask;
import com.jalvodex.cute.wallpaper.online.task.CopyType;
import com.jalvodex.cute.wallpaper.ui.dialog.WallpaperTypeDialog;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.jalvodex.cute.wallpaper.util.SharedPreferenceUtil;
import com.jalvodex.cute.wallpaper.wallpaper.SetWallpaperTask;
import com.jalvodex.cute.wallpaper.wallpaper.WallpaperType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class OnlinePhotoViewActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.pager)
    ViewPager mPager;
    /**
     * Loaded once in onCreate and shared with the pager adapter, so pager positions index straight
     * into this list.
     */
    private ArrayList<Photo> mImages;
    /**
     * The photo on the selected page. It stays null if onCreate could not pick one, and
     * onPageSelected updates it.
     */
    private Photo mImage;
    private Context mContext;
    /**
     * One dialog is reused for every wait, and showProgressDialog sets its message each time.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu mActionMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // make full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_online_photo_view);
        ButterKnife.bind(this);

        mProgressDialog = new ProgressDialog(this);

        // The album name is fixed here, so the pager only ever holds that album's photos.
        mImages = DBProxy.getInstance(this).getAlbumPhotoList("BTS");

        String signature = getIntent().getStringExtra("extra_photo_click_signature");
        // A linear search picks the first photo whose path equals the extra. With no match or a
        // null extra, position stays 0 and the first photo is shown. For example, paths [a, b, c]
        // and extra b give position 1.
        int position = 0;
        try {
            for (int i = 0; i < mImages.size(); i++) {
                // This check sits inside the loop, so a null extra is logged once for each photo.
                if (signature == null) {
                    LogDebug.d(TAG, "signature null");
                }
                if (signature != null && signature.equals(mImages.get(i).getPath())) {
                    position = i;
                    break;
                }
            }
            // With an empty list, get(0) throws. The catch below logs it, mImage stays null, and
            // the pager is still set up with the empty list.
            mImage = mImages.get(position);
        } catch (IndexOutOfBoundsException e) {
            LogDebug.e(TAG, e.getMessage());
        }

        mPager.setAdapter(new PhotoOnlinePagerAdapter(this, mImages));
        // This must follow setAdapter, because a pager with no adapter ignores the requested item.
        mPager.setCurrentItem(position);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mImage in step with the visible page so the action buttons act on what the
                // user sees.
                mImage = mImages.get(position);

                // Every page change requests an interstitial and a popup, and the close callback
                // does nothing.
                Admob.getInstance(OnlinePhotoViewActivity.this)
                        .showInterstitial(new AdmobInterstitialListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });

                StartAppAds.getInstance(OnlinePhotoViewActivity.this).showPopup();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume runs on each return to the foreground, so the banner, interstitial and popup
        // requests below repeat every time.
        super.onResume();

        // load ads
        Admob.getInstance(this)
                .showBanner(findViewById(R.id.admob_banner), new AdListener() {
                });

        Admob.getInstance(this)
                .showInterstitial(new AdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });

        // startapp ad
        String platform = SharedPreferenceUtil.getInstance(this).getString("ad_platform", "");
        // The Banner view is shown only when the stored "ad_platform" preference is exactly
        // "startapp". Any other value, including the default used when nothing is stored, hides
        // it.
        if (platform.equals("startapp")) {
            ((Banner) findViewById(R.id.startapp_banner)).showBanner();
        } else {
            ((Banner) findViewById(R.id.startapp_banner)).hideBanner();
        }

        StartAppAds.getInstance(this).showPopup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here means no spinner is left showing while the activity is not in front.
        hideProgressDialog();
    }

    @OnClick(R.id.action_download)
    public void onBtnDownloadClick() {
        // Saving goes through the permission check, so saveImage runs either right away or later
        // from onPermissionsGranted.
        requirePermissionsToSaveImage();
    }

    @OnClick(R.id.action_set_wallpaper)
    public void onBtnSetWallpaperClick() {
        // downloadOnly fetches the source into Glide's disk cache and delivers it as a File rather
        // than a decoded image, which is what the copy task needs.
        Glide.with(mContext)
                .downloadOnly()
                .load(mImage.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(final File resource, Transition<? super File> transition) {
                        // The spinner covers the copy only, not the download that comes before it.
                        showProgressDialog(getString(R.string.waiting));

                        // COPY_TEMP_FILE makes a copy of the cached file, and the listener
                        // receives the copy's path, which is the file later handed to the
                        // wallpaper task.
                        new CopyFileAsynctask(mContext, resource, CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(final String filePath) {
                                final File f = new File(filePath);

                                // The copy's spinner is hidden first. setWallpaper shows it again
                                // while the wallpaper is set.
                                hideProgressDialog();

                                // Before Android N (API 24), the home screen is always the target.
                                // From N on, the user picks a type in WallpaperTypeDialog.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    setWallpaper(WallpaperType.HOME, f);
                                } else {
                                    WallpaperTypeDialog dialog = new WallpaperTypeDialog();
                                    dialog.setOnWallpaperTypeSelectListener(new WallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                                        @Override
                                        public void OnWallpaperTypeSelect(WallpaperType type) {
                                            LogDebug.d(TAG, "OnWallpaperTypeSelect " + type);
                                            setWallpaper(type, f);
                                        }
                                    });
                                    // Nothing is set until the dialog calls back with a type.
                                    dialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
                                }
                            }
                        }).execute();
                    }
                });
    }

    /**
     * Runs SetWallpaperTask for the given screen type and file. Both the success and the failure
     * callback show the menu again and dismiss the spinner, but only success shows a toast and
     * makes ad calls.
     */
    private void setWallpaper(WallpaperType type, File file) {
        // The action menu is hidden while the task runs and shown again when it reports back.
        mActionMenu.setVisibility(View.GONE);

        showProgressDialog(getString(R.string.waiting));
        // The task receives the application context, not the activity.
        new SetWallpaperTask(type, getApplicationContext(), file, new SetWallpaperTask.SetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.set_wallpaper_success),
                        Toast.LENGTH_LONG)
                        .show();

                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();

                Admob.getInstance(OnlinePhotoViewActivity.this)
                        .showInterstitial(new AdmobInterstitialListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });

                StartAppAds.getInstance(OnlinePhotoViewActivity.this).showPopup();
            }

            @Override
            public void OnSetWallpaperFailed() {
                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }).execute();
    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    /**
     * Making the dialog non-cancelable means the back key or an outside tap cannot dismiss it, so
     * only hideProgressDialog closes it. Message and style are set on every call because the same
     * dialog serves saving, copying and wallpaper steps.
     */
    protected void showProgressDialog(@NonNull String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        // The null check covers calls made before onCreate creates the dialog, such as an early
        // onPause.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogDebug.i(TAG, "permision granted");

        // A grant goes straight on to the save the user asked for.
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial only logs, so nothing is saved and the menu is left as it was.
        LogDebug.i(TAG, "permision denied");
    }

    private void requirePermissionsToSaveImage() {
        // Only write access to external storage is requested, which the copy into the shared
        // pictures folder needs.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogDebug.i(TAG, "has permission");
            // Have permission, do the thing!
            saveImage();
        } else {
            LogDebug.i(TAG, "request permisison");
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), 1, perms);
        }
    }

    private void saveImage() {
        // The menu is hidden before the download starts. It is shown again either in onLoadFailed
        // or in the delayed step after a successful copy.
        mActionMenu.setVisibility(View.GONE);

        showProgressDialog(getString(R.string.saving));
        Glide.with(mContext)
                .downloadOnly()
                .load(mImage.getPath())
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // save file to 'sdcard/Pictures/BTS-Cute-Wallpaper' directory
                        new CopyFileAsynctask(mContext, resource, CopyType.COPY_TO_SDCARD, new CopyFileAsynctask.OnCopyFileListener() {
                            @Override
                            public void OnCopyFileSuccess(String filePath) {
                                // Tell the media scanner about the new file so that it is immediately available to the user.
                                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

                                // The last step runs 1000 ms after the copy succeeds, and only
                                // then are the spinner hidden, the menu restored, the toast shown
                                // and the ads requested.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();

                                        mActionMenu.setVisibility(View.VISIBLE);

                                        // The toast adds a fixed folder path to the save_success
                                        // text rather than using filePath.
                                        Toast.makeText(
                                                mContext,
                                                getString(R.string.save_success) + "/sdcard/Pictures/BTS-Cute-Wallpaper",
                                                Toast.LENGTH_LONG)
                                                .show();

                                        Admob.getInstance(mContext)
                                                .showInterstitial(new AdmobInterstitialListener() {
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

                    // When the download fails, the spinner and menu are restored and no message is
                    // shown.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideProgressDialog();
                        mActionMenu.setVisibility(View.VISIBLE);
                    }
                });
    }
}
