/*
 * Keeps the images attached to a draft, with a thumbnail ImageView for each. Images arrive from
 * server ids through setList, from saved drafts through setImageInfos and reload, or from
 * ImagePicker results through onActivityResult. Each path builds a view with createImageView,
 * fills it locally or through the application's image loader, and records an ImagePostShow pairing
 * draft and view in postShows. imageDrafts is shared with the load callbacks and the options
 * dialog, which remove entries from it, and changes are reported to countListener along with
 * sourceId. currentPostShow is a scratch field that loadImage writes its view into, so it must be
 * set just before each loadImage call.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.data.ImageSourceHolder;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostShow;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapHelper;
import com.dormevio.zhiyue.android.view.widget.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageDraftManager {
    Activity activity;
    /**
     * Built in the constructor with maxCount and maxFileSize; onActivityResult forwards results to
     * it.
     */
    ImagePicker picker;
    /**
     * When true, each bitmap is passed through BitmapHelper.convertBitmap before it is shown, both
     * here and in the load callbacks.
     */
    boolean convertEnabled;
    List<ImageView> imageViews;
    /**
     * Drafts in display order; indexOfImage searches this list, and the load callbacks and options
     * dialog remove from it directly.
     */
    List<ImageDraftImpl> imageDrafts;
    /**
     * Draft and view pairs in the order their views were built; the preview dialog takes its image
     * list from here.
     */
    List<ImagePostShow> postShows;
    OnImageCountChangedListener countListener;
    /**
     * Echoed back on every count change so a listener can tell which manager reported.
     */
    int sourceId;
    /**
     * Entry under construction; loadImage stores its view here, so callers create a fresh one
     * before each loadImage call.
     */
    ImagePostShow currentPostShow;
    /**
     * Square edge used for server thumbnail URLs and stored as width and height on picked images.
     */
    int imageSize;
    /**
     * Together with imageWidth, the layout size of every thumbnail view made by createImageView.
     */
    int imageHeight;
    int imageWidth;

    /**
     * maxCount and maxFileSize go only to the picker; all three lists start empty.
     */
    public ImageDraftManager(Activity activity, ImageSourceHolder imageSourceHolder, boolean convertEnabled,
                             int sourceId, int imageWidth, int imageHeight, int imageSize, int maxCount, int maxFileSize) {
        this.activity = activity;
        this.sourceId = sourceId;
        this.imageSize = imageSize;
        this.convertEnabled = convertEnabled;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
        this.imageDrafts = new ArrayList<ImageDraftImpl>();
        this.imageViews = new ArrayList<ImageView>();
        this.postShows = new ArrayList<ImagePostShow>();
        this.picker = new ImagePicker(activity, imageSourceHolder, maxCount, maxFileSize);
    }

    public void release() {

    }

    public static interface OnImageRemovedListener {
        void onImageRemoved(int index);
    }

    /**
     * Opens a list dialog with delete, preview and cancel in that order; ImageOptionsClickListener
     * relies on positions 0, 1 and 2 matching it. The image view's tag must hold its
     * ImageDraftImpl.
     */
    public void showImageOptions(View image, OnImageRemovedListener listener) {
        CharSequence[] items = new CharSequence[]{activity.getString(R.string.btn_delete),
                activity.getString(R.string.btn_review), activity.getString(R.string.btn_cancel)};

        ListDialog.create(activity, activity.getLayoutInflater(),
                "操作图片", items, new ImageOptionsClickListener(this, image, listener)).show();
    }

    /**
     * Matches by path equality rather than by identity, so a different object with the same path
     * also matches; returns the first match or -1. For drafts with paths a, b, a, looking up a
     * gives 0.
     */
    final int indexOfImage(ImageDraftImpl draft) {
        int index = -1;
        for (int i = 0; i < imageDrafts.size(); i++) {
            if (draft.getPath().equals(imageDrafts.get(i).getPath())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Adds one server image per id, in order, and stops at the first blank id, so later ids are
     * dropped: for ids x, "", y only x is added. Each id becomes a non-local draft whose thumbnail
     * URL is built at imageSize by imageSize and loaded asynchronously, and the count is reported
     * once per id.
     */
    public void setList(List<String> list) {
        for (String id : list) {
            if (!StringUtils.isBlank(id)) {
                ImageDraftImpl imageInfo = new ImageDraftImpl(id, false);
                ImageView imageView = createImageView();
                imageView.setTag(imageInfo);
                imageDrafts.add(imageInfo);
                if (countListener != null) {
                    countListener.onImageCountChanged(sourceId, imageDrafts.size());
                }
                // The ImagePostShow is filled here directly, not through loadImage.
                currentPostShow = new ImagePostShow();
                currentPostShow.setImageDraft(imageInfo);
                String url = ImageUrlBuilder.buildUrl(id, imageSize, imageSize);
                ((ZhiyueApplication) activity.getApplication()).getImageLoader().load(
                        url, imageView, new ImageViewLoadCallback(this, imageView, imageInfo));
                currentPostShow.setImageView(imageView);
                postShows.add(currentPostShow);
            } else {
                break;
            }
        }
    }

    public static interface OnImageCountChangedListener {
        void onImageCountChanged(int sourceId, int count);
    }

    public void setCountListener(OnImageCountChangedListener countListener) {
        this.countListener = countListener;
    }

    public List<ImageDraftImpl> getImageInfos() {
        return imageDrafts;
    }

    /**
     * Rebuilds a view and a postShows entry for each draft with a non-blank path, using the
     * draft's own local flag. Drafts with blank paths stay in the list without a view.
     */
    public void reload() {
        if (imageDrafts != null) {
            for (int i = 0; i < imageDrafts.size(); i++) {
                ImageDraftImpl imageInfo = imageDrafts.get(i);
                if (imageInfo != null && StringUtils.isNotBlank(imageInfo.getPath())) {
                    currentPostShow = new ImagePostShow();
                    currentPostShow.setImageDraft(imageInfo);
                    // addLocalImage removes the draft from imageDrafts when a local file no longer
                    // decodes, so the index steps back to the draft that moved into its place.
                    if (addLocalImage(imageInfo, imageInfo.isLocal())) {
                        postShows.add(currentPostShow);
                    } else {
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Adopts the caller's list itself, so later removals change that same list; null becomes an
     * empty list. After reload the count is reported once, with only the drafts that survived
     * decoding.
     */
    public void setImageInfos(List<ImageDraftImpl> imageDrafts) {
        this.imageDrafts = imageDrafts;
        if (this.imageDrafts == null) {
            this.imageDrafts = new ArrayList<ImageDraftImpl>(0);
        }
        reload();
        if (countListener != null) countListener.onImageCountChanged(sourceId, this.imageDrafts.size());
    }

    /**
     * @param local 是本地图片，还是根据ID获取的图片
     */
    private boolean addLocalImage(ImageDraftImpl imageInfo, boolean local) {
        // A null draft shows a failure toast and counts as not loaded, so reload steps its index
        // back.
        if (imageInfo != null) {
            return loadImage(imageInfo, true, local);
        } else {
            ToastUtils.showToast(activity, "选择图片失败");
            return false;
        }
    }

    /**
     * True when the list is null or holds no drafts.
     */
    public boolean isEmpty() {
        return imageDrafts == null || imageDrafts.size() == 0 | imageDrafts.isEmpty();
    }

    /**
     * Uses AbsListView layout params, so the view is meant to sit inside an AdapterView; it is
     * made non-focusable so it does not take focus itself.
     */
    public ImageView createImageView() {
        AbsListView.LayoutParams thumbParams = new AbsListView.LayoutParams(imageWidth, imageHeight);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(thumbParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setFocusable(false);

        return imageView;
    }

    /**
     * Must be called from the activity's onActivityResult so that picked images reach this
     * manager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        addPickedImages(picker.handleResult(requestCode, resultCode, data));
    }

    /**
     * Each non-null picked image is loaded; only on success is it sized to imageSize square, added
     * unless an equal draft is already present, paired in postShows and counted. A null entry
     * shows a failure toast and the loop continues.
     */
    private void addPickedImages(List<ImageDraftImpl> pickedImages) {
        if (pickedImages != null) {
            for (ImageDraftImpl pickedImage : pickedImages) {
                if (pickedImage != null) {
                    currentPostShow = new ImagePostShow();
                    if (loadImage(pickedImage, false, pickedImage.isLocal())) {
                        pickedImage.setWidth(imageSize);
                        pickedImage.setHeight(imageSize);
                        // contains relies on ImageDraftImpl.equals, whereas indexOfImage compares
                        // paths.
                        if (!imageDrafts.contains(pickedImage)) imageDrafts.add(pickedImage);
                        currentPostShow.setImageDraft(pickedImage);
                        postShows.add(currentPostShow);
                        if (countListener != null) {
                            countListener.onImageCountChanged(sourceId, imageDrafts.size());
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, "选择图片失败");
                }
            }
        }
    }

    /**
     * Builds the thumbnail view for one draft and stores it in currentPostShow. Local files are
     * decoded at 200 by 200 on the calling thread, rotated by the draft's rotation and optionally
     * converted. Remote paths go to the image loader, whose callback fills the view later. Returns
     * false only when a local file cannot be decoded, after removing that draft and reporting the
     * new count.
     */
    protected boolean loadImage(ImageDraftImpl imageInfo, boolean reload, boolean local) {
        ImageView imageView = createImageView();
        imageView.setTag(imageInfo);
        if (local) {
            Bitmap bitmap = BitmapHelper.loadBitmap(imageInfo.getPath(), 200, 200);
            if (bitmap == null) {
                ToastUtils.showToast(activity, "图片原始数据失效");
                int index = indexOfImage(imageInfo);
                if (index != -1) {
                    imageDrafts.remove(index);
                }

                if (countListener != null) {
                    countListener.onImageCountChanged(sourceId, imageDrafts.size());
                }

                return false;
            }

            // A failed rotation or conversion falls back to the bitmap from the step before, so
            // the view still gets an image.
            Bitmap rotateBitmap = BitmapHelper.rotateBitmap(bitmap, imageInfo.getRotate());
            if (rotateBitmap == null) {
                ToastUtils.showToast(activity, "图片旋转失败,使用未旋转图片");
                rotateBitmap = bitmap;
            } else if (rotateBitmap != bitmap) {
                // Recycled only when rotation produced a new object; if the same bitmap came back,
                // recycling it would free the one about to be shown.
                bitmap.recycle();
            }

            if (convertEnabled) {
                Bitmap convertBitmap = BitmapHelper.convertBitmap(rotateBitmap);
                if (convertBitmap == null) {
                    ToastUtils.showToast(activity, "图片转换失败,使用未转换图片");
                } else if (convertBitmap != rotateBitmap) {
                    rotateBitmap.recycle();
                    rotateBitmap = convertBitmap;
                }
            }
            imageView.setImageBitmap(rotateBitmap);

        } else {
            ((ZhiyueApplication) activity.getApplication()).getImageLoader().load(imageInfo.getPath(), 200, 200, imageView, new ImageFileLoadCallback(this, imageInfo, imageView));
        }

        currentPostShow.setImageView(imageView);

        return true;
    }

    /**
     * With local true, removes null and local drafts and keeps server ones; with false, removes
     * every draft. The loop runs backward so that removals do not shift indexes still to be
     * visited. postShows is emptied in both cases and the count is reported once.
     */
    public void removeImages(boolean local) {
        postShows = new ArrayList<ImagePostShow>();
        for (int i = imageDrafts.size() - 1; i >= 0; i--) {
            if (imageDrafts.get(i) == null || imageDrafts.get(i).isLocal() || !local) {
                imageDrafts.remove(i);
            }
        }
        if (countListener != null) {
            countListener.onImageCountChanged(sourceId, imageDrafts.size());
        }
    }
}
