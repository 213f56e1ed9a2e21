package com.dormevio.zhiyue.android.view.activity.main.feed;

/**
 * The kind of feed a screen shows.
 */
public enum FeedType {
    /**
     * The only value this enum defines.
     */
    CLIP_FEED
}
