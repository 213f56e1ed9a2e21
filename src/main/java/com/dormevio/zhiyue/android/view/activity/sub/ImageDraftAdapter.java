package com.dormevio.zhiyue.android.view.activity.sub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.view.activity.imagedraft.ImageDraftRemover;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;


/**
 * Rows of a post draft's images; tapping a row removes that image from the draft and the list.
 */
public class ImageDraftAdapter extends ItemListAdapter<ImageDraftImpl> {
    private final Context context;
    private final PostDraft postDraft;

    public ImageDraftAdapter(Context context, PostDraft postDraft) {
        this.context = context;
        this.postDraft = postDraft;
        items.addAll(postDraft.getImages());
    }

    public void removeAt(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final ImageDraftImpl image = items.get(position);
        row.setText(image.getPath());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImageDraftRemover(image, postDraft, ImageDraftAdapter.this).onClick();
            }
        });
        return row;
    }
}
