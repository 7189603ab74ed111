/*
 * Hosts the main screen: a full-screen activity with a drawer menu, a tab strip and a pager of
 * list fragments. onCreate fills the view fields through ButterKnife and builds the drawer toggle.
 * It then asks MyPageUtil whether the Facebook buttons and a third shop tab should appear, keeping
 * the fragment list and the tab titles the same length. Each page change shows an AdMob
 * interstitial and a StartApp popup. Each resume reloads the AdMob banner and shows or hides the
 * StartApp banner from a stored preference. Menu clicks go to MenuUtil, and Back closes an open
 * drawer before leaving.
 */
package com.jalvodex.cute.wallpaper.offline.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.ad.Admob;
import com.jalvodex.cute.wallpaper.ad.AdmobInterstitialListener;
import com.jalvodex.cute.wallpaper.ad.startapp.StartAppAds;
import com.jalvodex.cute.wallpaper.offline.fragment.OfflineListFragment;
import com.jalvodex.cute.wallpaper.online.fragment.OnlineListFragment;
import com.jalvodex.cute.wallpaper.online.fragment.ShopFragment;
import com.jalvodex.cute.wallpaper.ui.adapter.MainPagerAdapter;
import com.jalvodex.cute.wallpaper.util.LogDebug;
import com.jalvodex.cute.wallpaper.util.MenuUtil;
import com.jalvodex.cute.wallpaper.util.SharedPreferenceUtil;
import com.jalvodex.cute.wallpaper.util.page.MyPage;
import com.jalvodex.cute.wallpaper.util.page.MyPageUtil;
import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * The log tag is the runtime simple class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.tab_bar)
    NavigationTabStrip         mTabBar;
    @BindView(R.id.pager)
    ViewPager                  mPager;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    @BindView(R.id.drawerlayout)
    DrawerLayout               mDrawer;
    /**
     * Set to this at the start of onCreate. The click handlers and the pager listener read it, so
     * it must be assigned before any of them can fire.
     */
    private Context            mContext;
    @BindView(R.id.tv_version)
    TextView                   tvVersion;

    /**
     * Needs mDrawer to be bound first, which is why onCreate calls it after ButterKnife.bind. The
     * toggle draws the drawer icon on the toolbar. As a drawer listener, it hides the footer while
     * the drawer is open and shows it again once the drawer closes. app_name serves as both the
     * open and the close description.
     */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                findViewById(R.id.footer).setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                findViewById(R.id.footer).setVisibility(View.VISIBLE);
            }
        };
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);

        mDrawer.addDrawerListener(actionBarDrawerToggle);
        // Aligns the toolbar icon with the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    @OnClick(R.id.menu_action_share)
    public void onMenuShareClicked() {
        MenuUtil.getInstance(mContext).share();
    }

    @OnClick(R.id.menu_action_rate)
    public void onMenuRateClicked() {
        MenuUtil.getInstance(mContext).rate();
    }

    @OnClick(R.id.menu_action_privacy_policy)
    public void onMenuPolicyClicked() {
        MenuUtil.getInstance(mContext).privatePolicy();
    }

    @OnClick(R.id.menu_action_fb)
    public void onMenuFbClicked() {
        // Both Facebook entries do the same thing, and onCreate sets their visibility together.
        MenuUtil.getInstance(mContext).fb(mContext);
    }

    @OnClick(R.id.btn_fb)
    public void onBtnFbClicked() {
        MenuUtil.getInstance(mContext).fb(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The full-screen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupToolbar();

        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new OfflineListFragment());
        fragments.add(new OnlineListFragment());

        MyPage fanpage = MyPageUtil.getInstance(this).getCurrentFanpage();
        // With no current fanpage, or a disabled one, both Facebook entry points are hidden.
        if (fanpage != null && fanpage.isEnable() == true) {
            findViewById(R.id.btn_fb).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_action_fb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_fb).setVisibility(View.GONE);
            findViewById(R.id.menu_action_fb).setVisibility(View.GONE);
        }

        MyPage shop = MyPageUtil.getInstance(this).getCurrentShop();
        // The shop fragment and the third title are added together so the tab strip and the
        // adapter agree. That gives two tabs normally and three when an enabled shop exists.
        if (shop != null && shop.isEnable() == true) {
            fragments.add(new ShopFragment());
            mTabBar.setTitles(new String[]{getString(R.string.offline), getString(R.string.online), getString(R.string.shop)});
        } else {
            mTabBar.setTitles(new String[]{getString(R.string.offline), getString(R.string.online)});
        }

        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        // The drawer shows the version label, a space, then the installed versionName.
        tvVersion.setText(getString(R.string.version) + " " + version);


        LogDebug.i(TAG, "tabsize-: " + fragments.size());
        mPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // Every settled page change, by swipe or by tab tap, shows an interstitial and a StartApp
        // popup. The scroll callbacks are left empty.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
        // Linked after the adapter is set, so the strip can follow the pager's pages.
        mTabBar.setViewPager(mPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns.
        Admob.getInstance(this).showBanner(findViewById(R.id.admob_banner), new AdListener());
        // Only the exact value startapp shows the StartApp banner. Any other value, or no stored
        // value (read as an empty string), hides it.
        if (SharedPreferenceUtil.getInstance(this).getString("ad_platform", "").equals("startapp")) {
            ((Banner)findViewById(R.id.startapp_banner)).showBanner();
        } else {
            ((Banner)findViewById(R.id.startapp_banner)).hideBanner();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open start-side drawer. Only with the drawer closed does it leave
        // the activity.
        if (mDrawer.isDrawerOpen(GravityCompat.START) == true) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
