/*
 * Share screen built from the SocialShare passed in the "share" extra. setupContent fills the
 * editable text from the share's description, previews the first image and wires the preview, send
 * and cancel controls. The ShareHandler created there does the sending and closing and reports
 * back through a ShareFinishCallback. imageInfos, selectedImageId and loadImage are
 * package-visible for the listeners built on this activity.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.SocialShare;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.vip.ShareHandler;

import java.util.List;

/**
 * Share screen: the text to share, a preview of the image that goes with it (a tap on it offers
 * the other images), send and cancel.
 */
public class ShareActivity extends ZhiyueActivity {

    List<ImageInfo> imageInfos;
    View imageSelectorView;
    /**
     * Stays null when the share has no images, and that null is what send then passes on.
     */
    String selectedImageId;
    private SocialShare share;
    private ShareHandler shareHandler;

    public static void start(Activity activity, SocialShare share) {
        activity.startActivity(new Intent(activity, ShareActivity.class).putExtra("share", share));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.share);
        share = (SocialShare) getIntent().getSerializableExtra("share");
        imageInfos = share.getImages();
        final EditText text = (EditText) findViewById(R.id.share_text);
        text.setText(share.getDesc());
        View content = findViewById(R.id.share_content);
        ImageView preview = (ImageView) findViewById(R.id.share_preview);
        // A null or empty image list leaves the preview unloaded.
        if (imageInfos != null && imageInfos.size() > 0) {
            selectedImageId = imageInfos.get(0).getImageId();
            loadImage(preview, selectedImageId);
        }
        findViewById(R.id.share_root).setOnTouchListener(new HideKeyboardTouchListener(this));
        preview.setOnClickListener(new ShareImageToggleListener(this, content, preview));
        shareHandler = new ShareHandler(this, new ShareFinishCallback(this));
        findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at send time, so the user's edits to the description are what
                // get shared, along with the share's own title and URL.
                shareHandler.share(share.getTitle(), text.getText().toString(), share.getUrl(), selectedImageId);
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandler.close();
            }
        });
    }

    void loadImage(ImageView view, String imageId) {
        // Previews are requested at 135 by 135 through the URL builder.
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.buildUrl(imageId, 135, 135), view);
    }
}
