/*
 * Connects PhotoActivity to its layout. bind fills the pager and floating action menu fields. It
 * also wires the download, set-wallpaper and back buttons to the activity's handlers through
 * debounced click listeners. The three button views are kept in an InnerUnbinder, whose unbind
 * runs once: it nulls both fields, detaches the three listeners and then refuses further calls.
 */
package com.jalvodex.cute.wallpaper.offline.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalvodex.cute.wallpaper.R;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required. A layout lacking one of these ids fails at bind time with a message
    // naming the field or handler.
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mActionMenu = finder.castView(finder.findRequiredView(source, R.id.multiple_actions, "field 'mActionMenu'"), R.id.multiple_actions, "field 'mActionMenu'");
    View view;
    view = finder.findRequiredView(source, R.id.action_download, "method 'onBtnDownloadClick'");
    unbinder.downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDownloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.action_set_wallpaper, "method 'onBtnSetWallpaperClick'");
    unbinder.setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSetWallpaperClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PhotoActivity> implements Unbinder {
    private T target;

    View downloadView;

    View setWallpaperView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after cleanup is what makes a second unbind throw IllegalStateException.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mPager = null;
      target.mActionMenu = null;

      // Removing the listeners drops their references to the activity, which each one reaches
      // through target.
      downloadView.setOnClickListener(null);
      setWallpaperView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
