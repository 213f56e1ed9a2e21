package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The app's server-side resources: the splash image (an image id, blank for none) and its size,
 * display time in seconds and link.
 */
public class AppResource {

    private String splash;
    private int splashWidth;
    private int splashHeight;
    private int splashDuration;
    private String splashLink;
    private boolean city;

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

    /** A city app (areas of a big city) rather than a district app (neighbourhoods). */
    public boolean isCity() {
        return city;
    }
}
