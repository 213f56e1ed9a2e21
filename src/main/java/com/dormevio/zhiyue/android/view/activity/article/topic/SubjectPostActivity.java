package com.dormevio.zhiyue.android.view.activity.article.topic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * Posting in a topic: the post's type (0, 1 or 2; 4 when none is chosen), its title, and a web
 * link that the server parses into a link card kept in the draft.
 */
public class SubjectPostActivity extends ZhiyueActivity {
    int postType = 4;
    View[] postTypeViews;
    EditText titleEdit;
    LinkCard linkCard;
    TougaoDraft draft;
    String subjectId;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.subject_post);
        subjectId = getIntent().getStringExtra("subjectId");
        titleEdit = (EditText) findViewById(R.id.post_title);
        linkCard = new LinkCard(findViewById(R.id.link_card));
        postTypeViews = new View[]{findViewById(R.id.post_type_0), findViewById(R.id.post_type_1), findViewById(R.id.post_type_2)};
        postTypeViews[0].setOnClickListener(new PostTypeZeroClickListener(this));
        postTypeViews[1].setOnClickListener(new PostTypeOneClickListener(this));
        postTypeViews[2].setOnClickListener(new PostTypeTwoClickListener(this));
        findViewById(R.id.btn_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.showInput(SubjectPostActivity.this, getLayoutInflater(), "添加链接",
                        new LinkInputListener(SubjectPostActivity.this));
            }
        });
        refreshPostType();
    }

    /** Marks the button of the chosen type. */
    void refreshPostType() {
        for (int i = 0; i < postTypeViews.length; i++) {
            postTypeViews[i].setSelected(i == postType);
        }
    }

    void parseLink(String url) {
        ((ZhiyueApplication) getApplication()).getZhiyueModel().parseLink(url, new LinkParseCallback(this));
    }

    void showMessage(String message) {
        ToastUtils.show(this, message);
    }
}
