package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

/**
 * Loads the hot search words of the search page's clip.
 */
class HotWordsTask extends AsyncCommitTask<List<String>> {
    final SquareSearchActivity activity;

    HotWordsTask(SquareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(QueryResult r) throws Exception {
        // The words are for the screen's clipId, and HotWordsCallback reads this result as a
        // List<String>.
        r.result = activity.zhiyueModel.getSearchHotWords(activity.clipId);
    }
}
