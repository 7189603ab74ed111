package com.jalvodex.cute.wallpaper.util.page;

import android.content.Context;

import com.jalvodex.cute.wallpaper.R;

/**
 * The fanpage and the shop, from the settings resources. A page without a link is not set.
 */
public class MyPageUtil {
    private final Context mContext;

    private MyPageUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MyPageUtil getInstance(Context context) {
        return new MyPageUtil(context);
    }

    public MyPage getCurrentFanpage() {
        return page(R.string.fanpage_link, R.bool.fanpage_enable);
    }

    public MyPage getCurrentShop() {
        return page(R.string.shop_link, R.bool.shop_enable);
    }

    private MyPage page(int link, int enable) {
        String address = mContext.getString(link);
        return address.isEmpty() ? null : new MyPage(address, mContext.getResources().getBoolean(enable));
    }
}
