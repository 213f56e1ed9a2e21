package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPoster;

/**
 * The comment screen: the text, up to 3 images and the send button, which posts them on the
 * article (extra "id") and closes.
 */
public class CommentActivity extends ZhiyueActivity {
    protected ArticleImageGrid imageGrid;

    /**
     * The article id travels as extra "id", which articleId() reads back.
     */
    public static void start(Activity activity, String articleId) {
        activity.startActivity(new Intent(activity, CommentActivity.class).putExtra("id", articleId));
    }

    /** The screen's images, up to 3: the add view takes a photo, the pick view opens the gallery. */
    static ArticleImageGrid setupImageGrid(ZhiyueActivity activity) {
        ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
        // Each preview tile uses the same 60dp for its width and its height.
        int tile = DimenUtils.dpToPx(activity, 60f);
        return new ArticleImageGrid(activity, app.getImageSource(), app.getBitmapLoader(), activity.findViewById(R.id.btn_image_add),
                activity.findViewById(R.id.btn_image_pick), (LinearLayout) activity.findViewById(R.id.image_preview), tile, tile,
                true, 1, 3, null, null, null);
    }

    /** The server route the comment is posted to. */
    protected String route() {
        return "comment/post";
    }

    /** The article the comment goes on. */
    protected String articleId() {
        return getIntent().getStringExtra("id");
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.comment);
        setupReply();
    }

    /** The comment form's image grid and send button. */
    protected void setupReply() {
        // The grid has to exist before any activity result arrives, because onActivityResult uses
        // it.
        imageGrid = setupImageGrid(this);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and images are read when send is tapped, not when the screen opens.
                new CommentPoster(getActivity(), ((ZhiyueApplication) getApplication()).getZhiyueModel(), new CommentPoster.CommentCallback() {
                    @Override
                    public void onCommentResult(ActionMessage result, boolean success) {
                        finish();
                    }
                }).post(route(), articleId(), ((TextView) findViewById(R.id.text)).getText().toString(),
                        imageGrid.getImageDrafts());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results reach the image grid only through this call. Without it,
        // picked images never appear.
        imageGrid.onActivityResult(requestCode, resultCode, data);
    }
}
