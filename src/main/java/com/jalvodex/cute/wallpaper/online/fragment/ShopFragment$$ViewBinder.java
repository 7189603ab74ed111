/*
 * Butter Knife view binder for ShopFragment. It binds the same three views as the online list and
 * also wires btn_shop_now to call the fragment's onBtnShopNowClick. The returned Unbinder keeps a
 * reference to the button, so unbinding can clear both the fragment's view fields and the button's
 * click listener.
 */
package com.jalvodex.cute.wallpaper.online.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalvodex.cute.wallpaper.R;

public class ShopFragment$$ViewBinder<T extends ShopFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mLvPhoto = finder.castView(finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'"), R.id.lv_photo, "field 'mLvPhoto'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'mProgressBar'"), R.id.load_init, "field 'mProgressBar'");
    target.mLoadmoreProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'"), R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    // The button is stored on the unbinder rather than on the fragment, because only unbind needs
    // it again.
    unbinder.btnShopNow = finder.findRequiredView(source, R.id.btn_shop_now, "method 'onBtnShopNowClick'");
    // DebouncingOnClickListener drops extra clicks that arrive before the previous click's
    // handling has finished, so a quick double tap opens the shop only once.
    unbinder.btnShopNow.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBtnShopNowClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopFragment> implements Unbinder {
    private T target;

    /**
     * This field is package-private so that bind can set it directly.
     */
    View btnShopNow;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding a second time throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvPhoto = null;
      target.mProgressBar = null;
      target.mLoadmoreProgressBar = null;

      // Removing the listener stops the button from keeping a reference to the fragment after
      // unbinding.
      btnShopNow.setOnClickListener(null);
    }
  }
}
