package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.view.activity.ArticleImageGrid;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The new forum article screen.
 */
public class ArticleForumNewActivity extends ZhiyueActivity {
    ArticleImageGrid imageGrid;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.article_image_grid);
        setupImageGrid();
    }

    /** The reply's images, up to 3: the add view takes a photo, the pick view opens the gallery. */
    void setupImageGrid() {
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        int tile = DimenUtils.dpToPx(this, 60f);
        imageGrid = new ArticleImageGrid(this, app.getImageSource(), app.getBitmapLoader(), findViewById(R.id.btn_image_add),
                findViewById(R.id.btn_image_pick), (LinearLayout) findViewById(R.id.image_preview), tile, tile, true, 1, 3,
                null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageGrid.onActivityResult(requestCode, resultCode, data);
    }
}
