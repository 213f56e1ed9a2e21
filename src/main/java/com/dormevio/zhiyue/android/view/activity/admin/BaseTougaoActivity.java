/*
 * The base editor for a contribution draft, built from the draft, the starting text and the server
 * image ids in the intent. setupContent connects an ImageSelector to the image grid and a count
 * label, loads the draft's images and any given ids, and binds the image-menu and preview buttons.
 * The preview button writes the edited title and text back into the draft and sends it as JSON to
 * TougaoPreviewActivity under request 1. A result of 2 from that preview opens the posted article
 * and closes this editor with RESULT_OK. Every other result goes to the image selector.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.activity.ImageDraftManager;
import com.dormevio.zhiyue.android.view.activity.ImageSelector;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * Contribution editor on a draft (extra "draft"), the text to start from (extra "content") and the
 * ids of its images already on the server (extra "images"):
 * the images of the contribution are taken with the camera, picked from the gallery or cleared,
 * through the image menu, and shown in a grid with their count. The preview posts it; once posted
 * (result 2) the editor ends with RESULT_OK and the posted article's preview opens.
 */
public class BaseTougaoActivity extends ZhiyueActivity {
    static final int REQUEST_PREVIEW = 1;
    /**
     * The same cap is the selector's image limit and the denominator of the count label; with 4
     * images the label reads "4/9".
     */
    static final int MAX_IMAGES = 9;

    TougaoDraft draft;
    ImageSelector imageSelector;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.tougao_image);
        // Callers must pass a draft, because its title is read on the next line.
        draft = (TougaoDraft) getIntent().getSerializableExtra("draft");
        ((TextView) findViewById(R.id.tougao_title)).setText(draft.getTitle());
        ((TextView) findViewById(R.id.tougao_text)).setText(getIntent().getStringExtra("content"));
        // Thumbnails are 60dp square, converted to pixels for the screen's density and used for
        // both width and height.
        int thumb = DimenUtils.dpToPx(this, 60f);
        imageSelector = new ImageSelector(this, (GridView) findViewById(R.id.tougao_images), MAX_IMAGES, thumb, thumb,
                true, MAX_IMAGES, 10);
        final TextView count = (TextView) findViewById(R.id.tougao_image_count);
        // The listener keeps the label in step whenever the selector's image count changes,
        // including the changes caused by the setup calls below.
        imageSelector.setCountListener(new ImageDraftManager.OnImageCountChangedListener() {
            @Override
            public void onImageCountChanged(int sourceId, int images) {
                count.setText(images + "/" + MAX_IMAGES);
            }
        });
        // The draft's own images are set first; the server ids from the intent are applied after
        // them, and only when that extra exists.
        imageSelector.setImageInfos(draft.getImages());
        if (getIntent().getStringArrayListExtra("images") != null) {
            imageSelector.setList(getIntent().getStringArrayListExtra("images"));
        }
        imageSelector.release();
        findViewById(R.id.btn_tougao_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageMenu();
            }
        });
        findViewById(R.id.btn_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and text are read back from the screen here, so the preview gets the
                // edited values and not the ones the draft arrived with.
                draft.setTitle(((EditText) findViewById(R.id.tougao_title)).getText().toString());
                draft.setPostText(((EditText) findViewById(R.id.tougao_text)).getText().toString());
                startActivityForResult(new Intent(BaseTougaoActivity.this, TougaoPreviewActivity.class)
                        .putExtra("tougaoDraft", GsonHolder.getGson().toJson(draft))
                        .putExtra("clipId", draft.getClipId()), REQUEST_PREVIEW);
            }
        });
    }

    void showImageMenu() {
        // The three items are take a photo, choose from the album and clear the images; the chosen
        // item goes to BaseTougaoDialogClickListener.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择", "清除图片"}, new BaseTougaoDialogClickListener(this))
                .show();
    }

    void takePhoto() {
        imageSelector.takePhoto();
    }

    void pickImage() {
        imageSelector.chooseFromGallery();
    }

    void clearImage() {
        imageSelector.removeImages(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 is the preview's posted answer. Its article id opens a fresh preview of the new
        // article, and this editor reports RESULT_OK and closes.
        if (requestCode == REQUEST_PREVIEW && resultCode == 2) {
            startActivity(new Intent(this, TougaoPreviewActivity.class).putExtra("articleId", data.getStringExtra("articleId")));
            setResult(RESULT_OK);
            finish();
        } else {
            // Any other answer, such as a camera or gallery result, goes to the image selector,
            // followed by release.
            imageSelector.onActivityResult(requestCode, resultCode, data);
            imageSelector.release();
        }
    }
}
