/*
 * Shows one clip's topics as a paged list, read from the server's topic/ranking rows, with each
 * row showing its title. The Source handed to RowList supplies the rows through load, fills each
 * row through bindView and opens TopicListActivity through onItemClick.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean;
import com.dormevio.zhiyue.android.view.commen.RowList;
import com.dormevio.zhiyue.android.view.commen.ViewHolderListAdapter;

import java.util.List;

/**
 * The ranking of a topic clip's topics, the one with most posts first; a tap opens the topic.
 */
public class TopicRankingActivity extends Activity {

    /**
     * The clip id travels as the "clipId" extra, the same key that load reads back from the
     * intent.
     */
    public static void open(Activity activity, String clipId) {
        Intent intent = new Intent(activity, TopicRankingActivity.class);
        intent.putExtra("clipId", clipId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RowList.show(this, R.layout.search_result_item, new RowList.Source<TopicListBean>() {
            @Override
            public List<TopicListBean> load(int start) throws Exception {
                // Passes start and the clip id (sent as the "clipId" parameter) to getRows. Any
                // failure is thrown on to RowList, not caught here, and the id is read from the
                // intent again on every load.
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("topic/ranking", start, TopicListBean.class,
                        "clipId", getIntent().getStringExtra("clipId"));
            }

            // The row layout's root view must be a TextView, because the cast fails for any other
            // view.
            @Override
            public void bindView(View view, TopicListBean topic) {
                ((TextView) view).setText(topic.getTitle());
            }

            @Override
            public void onItemClick(View view, TopicListBean topic, ViewHolderListAdapter.ItemInfo info) {
                // The tapped row's position goes as the tab argument and "ranking" as the from
                // value, together with the topic's own subject and clip ids.
                TopicListActivity.open(TopicRankingActivity.this, topic.getSubjectId(), topic.getClipId(), "ranking", info.getPosition());
            }
        });
    }
}
