/*
 * Builds implicit intents from string resources and the package name and launches each through
 * start, which adds FLAG_ACTIVITY_NEW_TASK. share, rate and privatePolicy start from the
 * application context, while fb uses the context it is given and reads the fanpage through
 * MyPageUtil.
 */
package com.jalvodex.cute.wallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvodex.cute.wallpaper.R;
import com.jalvodex.cute.wallpaper.util.page.MyPage;
import com.jalvodex.cute.wallpaper.util.page.MyPageUtil;

/**
 * The drawer's actions: share the store link, rate in the market, open the privacy policy or the
 * fanpage.
 */
public class MenuUtil {
    private final Context mContext;

    private MenuUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MenuUtil getInstance(Context context) {
        return new MenuUtil(context);
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.store_link));
        start(mContext, intent);
    }

    public void rate() {
        start(mContext, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())));
    }

    public void privatePolicy() {
        start(mContext, new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.privacy_policy_link))));
    }

    public void fb(Context context) {
        MyPage fanpage = MyPageUtil.getInstance(context).getCurrentFanpage();
        // A fanpage with no link gives null and nothing opens; the enable flag is not looked at
        // here.
        if (fanpage != null) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(fanpage.getLink())));
        }
    }

    private void start(Context context, Intent intent) {
        // The flag is needed because the application context, not an Activity, often starts these;
        // without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the intent, startActivity throws ActivityNotFoundException and the
        // exception reaches the caller.
        context.startActivity(intent);
    }
}
