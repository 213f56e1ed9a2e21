/*
 * Removes one image from a post draft and from its adapter. onClick walks the draft's image list
 * and compares each path with that of the image given at construction. The first match is removed
 * from the list and from the adapter at the same index, so both must keep the same order.
 */
package com.dormevio.zhiyue.android.view.activity.imagedraft;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;

import java.util.Iterator;

public class ImageDraftRemover {

	private final ImageDraftImpl imageDraft;
	private final PostDraft postDraft;
	private final com.dormevio.zhiyue.android.view.activity.sub.ImageDraftAdapter adapter;

	public ImageDraftRemover(final ImageDraftImpl imageDraft, final PostDraft postDraft, final com.dormevio.zhiyue.android.view.activity.sub.ImageDraftAdapter adapter) {
		this.imageDraft = imageDraft;
		this.postDraft = postDraft;
		this.adapter = adapter;
	}

	public void onClick() {
		// A null or empty image list leaves everything unchanged.
		if (postDraft.getImages() == null || postDraft.getImages().size() == 0)
			return;
		int index = 0;
		for (Iterator<ImageDraftImpl> iterator = postDraft.getImages().iterator(); iterator.hasNext(); ) {
			ImageDraftImpl cur = iterator.next();
			// Matching is by path equality and stops at the first hit. Example: paths a, b, b with
			// target b remove only index 1.
			if (cur.getPath().equals(imageDraft.getPath())) {
				// Iterator.remove deletes without breaking the loop, and index counts the items
				// before the match so the adapter drops the same position.
				iterator.remove();
				adapter.removeAt(index);
				return;
			}
			index++;
		}
	}
}
