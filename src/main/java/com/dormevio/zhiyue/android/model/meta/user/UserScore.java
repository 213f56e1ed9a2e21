package com.dormevio.zhiyue.android.model.meta.user;

/**
 * The user's score: experience, points, and whether signed in today.
 */
public class UserScore {

    private int exp;
    private int score;
    private boolean signedToday;

    public int getScore() {
        return score;
    }

    /**
     * As sent; nothing here changes it after the user signs in.
     */
    public boolean IsSignedToday() {
        return signedToday;
    }
}
