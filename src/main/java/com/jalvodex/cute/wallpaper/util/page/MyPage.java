package com.jalvodex.cute.wallpaper.util.page;

/**
 * A page the app links to: its address and whether it is shown.
 */
public class MyPage {
    private final String link;
    private final boolean enable;

    public MyPage(String link, boolean enable) {
        this.link = link;
        this.enable = enable;
    }

    public String getLink() {
        return link;
    }

    public boolean isEnable() {
        return enable;
    }
}
