package com.dormevio.zhiyue.android.storage.entity;

/**
 * A keyword the user searched for and when (milliseconds, as text).
 */
public class SearchHistory {
    private final String word;
    /**
     * Kept as text. SearchHistoryDao parses it to a long when storing and gives it back as decimal
     * text.
     */
    private final String time;

    public SearchHistory(String word, String time) {
        this.word = word;
        this.time = time;
    }

    public String getWord() {
        return word;
    }

    public String getTime() {
        return time;
    }
}
