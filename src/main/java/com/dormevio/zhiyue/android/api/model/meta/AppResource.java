package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The app's server-side resources: the splash image (an image id, blank for none) and its size,
 * display time in seconds and link; the home tab's headlines, title image, navigation grid and
 * square ad.
 */
public class AppResource {

    /**
     * An image id, not an address; blank when there is no splash.
     */
    private String splash;
    private int splashWidth;
    private int splashHeight;
    /**
     * In seconds.
     */
    private int splashDuration;
    private String splashLink;
    private java.util.List<HeadLine> headLines;
    private String naviTitleImg;
    private java.util.List<NavGridItem> navs;
    /**
     * Typed as a feed item, so the ad carries getOpenUrl like the rest of the feed.
     */
    private MixFeedItemBvo squareAd;

    public String getSplash() {
        return splash;
    }

    public int getSplashWidth() {
        return splashWidth;
    }

    public int getSplashHeight() {
        return splashHeight;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public String getSplashLink() {
        return splashLink;
    }

    public java.util.List<HeadLine> getHeadLines() {
        return headLines;
    }

    public String getNaviTitleImg() {
        return naviTitleImg;
    }

    public java.util.List<NavGridItem> getNavs() {
        return navs;
    }

    public MixFeedItemBvo getSquareAd() {
        return squareAd;
    }
}
