package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The user's score task of the day: title, texts, progress toward max, whether done, its action ("sign", "all", ...), type (1 = a task page to open) and rewards.
 */
public class ScoreTaskMete {

    private String title;
    private String desc;
    private String btnText;
    private String action;
    /**
     * 1 means a task page is opened through url.
     */
    private int type;
    private int max;
    /**
     * Counts toward max, for example 2 of 5 for a task that needs five steps.
     */
    private int progress;
    /**
     * Sent as an int, not a boolean.
     */
    private int done;
    private String rewardDesc;
    private String url;
    /**
     * Rewards come as text and are shown as sent, not summed.
     */
    private String rewardExp;
    private String rewardScore;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getAction() {
        return action;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getDone() {
        return done;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getUrl() {
        return url;
    }

    public String getRewardExp() {
        return rewardExp;
    }

    public String getRewardScore() {
        return rewardScore;
    }
}
