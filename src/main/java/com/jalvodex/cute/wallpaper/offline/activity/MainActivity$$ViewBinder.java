/*
 * Connects MainActivity to its inflated layout. bind looks up four required views and assigns them
 * to the activity's fields. It then attaches click listeners to five menu and button views, and
 * each listener calls the matching activity handler. Each clicked view is kept in an InnerUnbinder
 * so its listener can be removed later. The returned Unbinder reverses all of this once: it clears
 * the four fields and detaches the five listeners, and a second call fails.
 */
package com.jalvodex.cute.wallpaper.offline.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalvodex.cute.wallpaper.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * The string passed with each lookup names the field or method it serves. A layout that lacks
   * one of these ids therefore fails with a message pointing at that member instead of binding
   * null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTabBar = finder.castView(finder.findRequiredView(source, R.id.tab_bar, "field 'mTabBar'"), R.id.tab_bar, "field 'mTabBar'");
    target.mPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
    target.mDrawer = finder.castView(finder.findRequiredView(source, R.id.drawerlayout, "field 'mDrawer'"), R.id.drawerlayout, "field 'mDrawer'");
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    View view;
    view = finder.findRequiredView(source, R.id.menu_action_share, "method 'onMenuShareClicked'");
    unbinder.shareView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuShareClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_rate, "method 'onMenuRateClicked'");
    unbinder.rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuRateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_privacy_policy, "method 'onMenuPolicyClicked'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuPolicyClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_action_fb, "method 'onMenuFbClicked'");
    unbinder.fbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenuFbClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fb, "method 'onBtnFbClicked'");
    unbinder.btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnFbClicked();
      }
    });
    return unbinder;
  }

  /**
   * This factory is protected and overridable, so a subclass binder can return its own
   * InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View shareView;

    View rateView;

    View privacyPolicyView;

    View fbMenuView;

    View btnFbView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Reads target into a local, runs the cleanup, then nulls the field. The null field is what
     * makes a repeat call throw instead of touching the views twice.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTabBar = null;
      target.mPager = null;
      target.mDrawer = null;
      target.tvVersion = null;

      // These view fields are all set in bind before any listener is attached, so they are
      // non-null for any unbinder that bind returned.
      shareView.setOnClickListener(null);
      rateView.setOnClickListener(null);
      privacyPolicyView.setOnClickListener(null);
      fbMenuView.setOnClickListener(null);
      btnFbView.setOnClickListener(null);
    }
  }
}
