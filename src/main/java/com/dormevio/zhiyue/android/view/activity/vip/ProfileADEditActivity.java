/*
 * Builds a form in code from four text fields: the ad's title, text, phone and link, each filled
 * from the draft passed in the intent. On save the trimmed values go to the model's saveUserAd in
 * a background task, along with the draft's link type. The link field is hidden when that type is
 * NOURL, and its hint reads article id only in mode 1. A failed save shows the exception's message
 * and leaves the form open.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserAd;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

/**
 * Editing the profile ad from its draft (mode 1: an article link, 2: other links): a plain form of
 * the fields the profile's ad shows (title, text, phone, and the link when it has one); saving
 * keeps the ad on the server and closes the form.
 */
public class ProfileADEditActivity extends ZhiyueActivity {

    public static void start(Activity activity, TougaoDraft draft, int mode) {
        activity.startActivity(new Intent(activity, ProfileADEditActivity.class)
                .putExtra("draft", draft).putExtra("mode", mode));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The draft extra is required; without it draft is null and the next line throws.
        final TougaoDraft draft = (TougaoDraft) getIntent().getSerializableExtra("draft");
        // values and hints share indexes: 0 title, 1 text, 2 phone, 3 link. The phone is null when
        // the draft has no contact, which leaves that field empty.
        String[] values = {draft.getTitle(), draft.getPostText(), draft.hasContact() ? draft.getContact().getPhone() : null, draft.getUrl()};
        // The mode defaults to 2, so only an explicit 1 gives the article id hint.
        String[] hints = {"标题", "内容", "电话", getIntent().getIntExtra("mode", 2) == 1 ? "文章 id" : "链接"};
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText[] fields = new EditText[values.length];
        for (int i = 0; i < values.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(hints[i]);
            fields[i].setText(values[i]);
            form.addView(fields[i]);
        }
        // Index 3 is the link field. It is hidden for NOURL but still read on save, so the draft's
        // url text is sent either way.
        fields[3].setVisibility(draft.getUrlType() == UserAd.URLType.NOURL.ordinal() ? View.GONE : View.VISIBLE);
        Button save = new Button(this);
        save.setText(R.string.btn_ok);
        form.addView(save);
        setContentView(form);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field values are copied here on the click, so the background query reads
                // only this array and the draft.
                final String[] ad = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    ad[i] = fields[i].getText().toString().trim();
                }
                new AsyncCommitTask<Void>() {
                    @Override
                    protected void query(QueryResult r) throws Exception {
                        ZhiyueApplication.getInstance().getZhiyueModel().saveUserAd(ad[0], ad[1], ad[2], ad[3], draft.getUrlType());
                    }
                }.setCallback(new AsyncCommitTask.DataLoadCallback() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void handle(Exception e, Object result, int flag) {
                        // Success is judged by the exception alone, since the task's result type
                        // is Void.
                        if (e == null) {
                            finish();
                        } else {
                            showToast(e.getMessage());
                        }
                    }
                }).execute();
            }
        });
    }
}
