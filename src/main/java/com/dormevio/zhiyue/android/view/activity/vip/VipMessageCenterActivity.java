/*
 * Shows the message list. The adapter is set on the list view before any data arrives, then
 * MessagesQuery fetches the messages from the model. The callback hands the list to the adapter,
 * or on failure shows a toast with the exception text after the failure label.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.List;

/**
 * The signed-in user's message centre.
 */
public class VipMessageCenterActivity extends ZhiyueActivity {

    public static final String FROM = "message_center_from";

    MessageListAdapter adapter;

    public static void start(Activity activity, int from) {
        Intent intent = new Intent(activity, VipMessageCenterActivity.class);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vip_message_center);
        adapter = new MessageListAdapter(this);
        // BackHolder is an inner class of the adapter, so it is created through this adapter
        // instance; it takes the back button view.
        adapter.new BackHolder(findViewById(R.id.btn_avmc_back));
        ((ListView) findViewById(R.id.lv_avmc_list)).setAdapter(adapter);
        new MessagesQuery().setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void handle(Exception e, Object result, int count) {
                // On failure the adapter keeps whatever data it already had.
                if (e != null) {
                    showToast(getString(R.string.get_fail) + e.getMessage());
                } else {
                    // The unchecked cast holds because MessagesQuery produces a List of Message.
                    adapter.setData((List<Message>) result);
                }
            }
        }).execute();
    }

    static class MessagesQuery extends AsyncCommitTask<List<Message>> {
        @Override
        protected void query(QueryResult result) throws Exception {
            result.result = ZhiyueApplication.getInstance().getZhiyueModel().getMessages();
        }
    }
}
