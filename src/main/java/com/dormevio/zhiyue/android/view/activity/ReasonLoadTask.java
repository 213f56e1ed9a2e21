/*
 * Loads report reasons from the data manager in the background and appends "其它" as the last entry,
 * which InformActivity treats as the free-text reason. The returned list must be modifiable
 * because the entry is added to it in place.
 */
package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

class ReasonLoadTask extends AsyncCommitTask<List<String>> {
    final InformActivity activity;

    ReasonLoadTask(InformActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void query(AsyncCommitTask<List<String>>.QueryResult holder) throws Exception {
        List<String> informReasons = activity.application.getDataManager().informReasons();
        informReasons.add("其它");
        holder.result = informReasons;
    }
}
