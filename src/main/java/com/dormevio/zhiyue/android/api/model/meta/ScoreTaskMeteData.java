package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The answer to the score-task request ("0" = found).
 */
public class ScoreTaskMeteData {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    /**
     * Read only when code is "0"; the code is a string, not a number.
     */
    public ScoreTaskMete data;
}
