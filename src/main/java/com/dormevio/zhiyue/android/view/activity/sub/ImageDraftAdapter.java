/*
 * Lists a post draft's images as 80dp square thumbnails, copying the draft's image list at
 * construction. A tap on a row hands the image, the draft and this adapter to ImageDraftRemover.
 * removeAt drops a row by index and redraws the list.
 */
package com.dormevio.zhiyue.android.view.activity.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.view.activity.imagedraft.ImageDraftRemover;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;


/**
 * Rows of a post draft's images, each its thumbnail (a picked file, or an image on the server by
 * its id); tapping a row removes that image from the draft and the list.
 */
public class ImageDraftAdapter extends ItemListAdapter<ImageDraftImpl> {
    private final Context context;
    private final PostDraft postDraft;

    public ImageDraftAdapter(Context context, PostDraft postDraft) {
        this.context = context;
        this.postDraft = postDraft;
        // Copies the draft's image references once; later changes reach the list only through
        // removeAt.
        items.addAll(postDraft.getImages());
    }

    /**
     * index must be within range, or the removal throws.
     */
    public void removeAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses only ImageView rows; a recycled view of any other kind is replaced.
        ImageView row = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The dp size converted to pixels, used both for the row layout and for the requested
        // image size.
        int size = DimenUtils.dpToPx(context, 80f);
        row.setLayoutParams(new AbsListView.LayoutParams(size, size));
        final ImageDraftImpl image = items.get(position);
        String path = image.getPath();
        ImageLoader.getInstance().displayImage(path.contains("://") ? path : ImageUrlBuilder.buildUrl(path, size, size), row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener on every bind captures this row's image.
                new ImageDraftRemover(image, postDraft, ImageDraftAdapter.this).onClick();
            }
        });
        return row;
    }
}
