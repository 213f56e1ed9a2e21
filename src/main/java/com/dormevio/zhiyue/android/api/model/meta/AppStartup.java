package com.dormevio.zhiyue.android.api.model.meta;

/**
 * What the home feed load starts with: the app's city mode, the user's score task and the feed page.
 */
public class AppStartup {

    /**
     * Sent as a number, so it stays an int rather than a boolean.
     */
    private int isCity;
    private ScoreTaskMete scoreTask;
    private AppPortalItems portal;

    public int getIsCity() {
        return isCity;
    }

    public ScoreTaskMete getScoreTask() {
        return scoreTask;
    }

    public AppPortalItems getPortal() {
        return portal;
    }
}
