/*
 * Wires OnlinePhotoViewActivity to its layout by assigning its pager and floating action menu
 * fields. It attaches click listeners to three views, which forward to onBtnDownloadClick,
 * onBtnSetWallpaperClick and onBtnBackClick. Every view is looked up as required, so a missing id
 * makes the bind fail. The unbinder keeps each clicked view so that unbind can later null the two
 * fields and detach all three listeners.
 */
package com.jalvodex.cute.wallpaper.online.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalvodex.cute.wallpaper.R;

public class OnlinePhotoViewActivity$$ViewBinder<T extends OnlinePhotoViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mActionMenu = finder.castView(finder.findRequiredView(source, R.id.multiple_actions, "field 'mActionMenu'"), R.id.multiple_actions, "field 'mActionMenu'");
    // One local is reused for each clickable view, and the unbinder's fields keep each one after
    // the local is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.action_download, "method 'onBtnDownloadClick'");
    unbinder.view2131296273 = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap starts the
    // download only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnDownloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_set_wallpaper, "method 'onBtnSetWallpaperClick'");
    unbinder.view2131296280 = view;
    // The set-wallpaper action is debounced the same way, since it starts a download and a copy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnSetWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    unbinder.view2131296298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OnlinePhotoViewActivity> implements Unbinder {
    private T target;

    View view2131296273;

    View view2131296280;

    View view2131296298;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes the unbinder single-use, so calling unbind again
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the hold their anonymous classes have on the activity through
     * target.
     */
    protected void unbind(T target) {
      target.mPager = null;
      target.mActionMenu = null;
      view2131296273.setOnClickListener(null);
      view2131296280.setOnClickListener(null);
      view2131296298.setOnClickListener(null);
    }
  }
}
