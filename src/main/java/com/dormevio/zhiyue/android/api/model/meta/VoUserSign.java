package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.user.UserScore;

/**
 * The answer to the daily sign-in: code, message and the user's score after it.
 */
public class VoUserSign {

    /**
     * An int code here, unlike the string codes of other answers.
     */
    private int code;
    private String message;
    /**
     * The score after the sign-in.
     */
    private UserScore userScore;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserScore getUserScore() {
        return userScore;
    }
}
