package com.dormevio.zhiyue.android.view.activity.main;

/**
 * The portal item a home tab shows: the home clip's id and name.
 */
public class MainController {

    private final String clipId;
    private final String name;

    /**
     * Both values are fixed at construction. The tab header and the search hint read the name.
     */
    public MainController(String clipId, String name) {
        this.clipId = clipId;
        this.name = name;
    }

    public String getClipId() {
        return clipId;
    }

    public String getName() {
        return name;
    }
}
