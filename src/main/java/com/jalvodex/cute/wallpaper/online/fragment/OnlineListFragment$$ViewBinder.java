/*
 * Butter Knife view binder for OnlineListFragment. bind looks up three views by id in the inflated
 * layout and assigns them to the fragment's package-private fields. It returns an Unbinder that
 * later sets those same fields back to null.
 */
package com.jalvodex.cute.wallpaper.online.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalvodex.cute.wallpaper.R;

public class OnlineListFragment$$ViewBinder<T extends OnlineListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is missing from the layout, and the quoted field name is
    // used in that error message.
    target.mLvPhoto = finder.castView(finder.findRequiredView(source, R.id.lv_photo, "field 'mLvPhoto'"), R.id.lv_photo, "field 'mLvPhoto'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_init, "field 'mProgressBar'"), R.id.load_init, "field 'mProgressBar'");
    target.mLoadmoreProgressBar = finder.castView(finder.findRequiredView(source, R.id.load_more_progress, "field 'mLoadmoreProgressBar'"), R.id.load_more_progress, "field 'mLoadmoreProgressBar'");
    return unbinder;
  }

  /**
   * This is an overridable hook that creates the Unbinder handed back by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OnlineListFragment> implements Unbinder {
    private T target;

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
    }
  }
}
