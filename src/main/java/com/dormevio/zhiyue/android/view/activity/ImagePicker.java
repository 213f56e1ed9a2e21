package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dormevio.zhiyue.android.data.ImageSourceHolder;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets images from the phone: a photo from the camera, or images chosen in the phone's gallery;
 * the screen hands the result back through handleResult.
 */
public class ImagePicker {

    /**
     * Results are told apart only by these codes, so the screen's other requests must use
     * different ones.
     */
    static final int REQUEST_CAMERA = 901;
    static final int REQUEST_GALLERY = 902;

    private final Activity activity;
    private final ImageSourceHolder holder;
    private final int maxCount;
    private final int maxFileSize;
    private File photoFile;
    private int slots;

    /**
     * maxFileSize is in MB: larger picked files are left out.
     */
    public ImagePicker(Activity activity, ImageSourceHolder holder, int maxCount, int maxFileSize) {
        this.activity = activity;
        this.holder = holder;
        this.maxCount = maxCount;
        this.maxFileSize = maxFileSize;
        this.slots = maxCount;
    }

    /**
     * Takes a photo with the camera.
     */
    public void openPicker() {
        // Resets the free slots to maxCount, so the photo is always taken in when maxCount is at
        // least one.
        slots = maxCount;
        // Kept for handleResult, because the camera writes to this file instead of returning the
        // image in its result data.
        photoFile = holder.newPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Lets the user choose images in the gallery, several when multi, up to max with the ones
     * already selected.
     */
    public void showImagePicker(boolean multi, int max, List<ImageDraftImpl> selected) {
        // For example, max 9 with maxCount 3 and 1 already selected leaves 2 slots. With zero or
        // fewer slots, nothing picked is taken.
        slots = Math.min(max, maxCount) - (selected == null ? 0 : selected.size());
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
    }

    public void takePhoto() {
        openPicker();
    }

    public void chooseFromGallery(boolean multi, int max, List<ImageDraftImpl> selected) {
        showImagePicker(multi, max, selected);
    }

    /**
     * The images a finished camera or gallery request brought, at most the free slots; null for any
     * other request or a cancelled one.
     */
    public List<ImageDraftImpl> handleResult(int requestCode, int resultCode, Intent data) {
        // A cancelled request returns null whatever its code.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        List<ImageDraftImpl> drafts = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA && photoFile != null) {
            add(drafts, Uri.fromFile(photoFile));
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // Several picks arrive as ClipData, while a single pick arrives through getData().
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    add(drafts, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                add(drafts, data.getData());
            }
        } else {
            return null;
        }
        return drafts;
    }

    private void add(List<ImageDraftImpl> drafts, Uri uri) {
        // Picks beyond the free slots are dropped, keeping the earlier ones.
        if (drafts.size() >= slots) {
            return;
        }
        // Only file: URIs are size-checked; content: URIs are kept whatever their size. A limit of
        // 5 MB is 5,242,880 bytes, and the long math avoids int overflow. A missing file has
        // length 0 and passes.
        if ("file".equals(uri.getScheme()) && new File(uri.getPath()).length() > maxFileSize * 1024L * 1024L) {
            return;
        }
        drafts.add(new ImageDraftImpl(uri.toString(), true));
    }
}
