package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;

/**
 * Hands a share to the apps on the phone that take text, then tells its close listener; closing
 * without sharing tells it too.
 */
public class ShareHandler {

    public interface CloseListener {
        void onClose();
    }

    private final Activity activity;
    private final CloseListener closeListener;

    public ShareHandler(Activity activity, CloseListener closeListener) {
        this.activity = activity;
        this.closeListener = closeListener;
    }

    /**
     * Shares the text and link, with the link of the chosen image when there is one.
     */
    public void share(String title, String text, String url, String imageId) {
        // text must not be null, or the StringBuilder throws; text and url are joined with one
        // space.
        StringBuilder body = new StringBuilder(text).append(' ').append(url);
        String imageUrl = ImageUrlBuilder.buildUrl(imageId, 640, 640);
        // An empty image url means no image, and only a non-empty one is added.
        if (imageUrl.length() > 0) {
            body.append(' ').append(imageUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        // title serves both as the mail subject and as the chooser's title.
        activity.startActivity(Intent.createChooser(send, title));
        // close runs as soon as the chooser is started, not when the share ends.
        close();
    }

    public void close() {
        closeListener.onClose();
    }
}
