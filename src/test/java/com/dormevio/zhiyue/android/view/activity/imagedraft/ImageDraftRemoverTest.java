package com.dormevio.zhiyue.android.view.activity.imagedraft;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.view.activity.sub.ImageDraftAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImageDraftRemoverTest extends AppTestBase {

    /** D25: tapping an image row removes the first image with that path from the draft and the list. */
    @Test
    public void tapRemovesImageFromDraftAndRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostDraft draft = new PostDraft();
        draft.getImages().add(new ImageDraftImpl("/sdcard/a.jpg", true));
        draft.getImages().add(new ImageDraftImpl("/sdcard/b.jpg", true));
        draft.getImages().add(new ImageDraftImpl("/sdcard/b.jpg", true));
        ImageDraftAdapter adapter = new ImageDraftAdapter(activity, draft);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        adapter.getView(1, null, list).performClick();
        assertEquals(2, draft.getImages().size());
        assertEquals("/sdcard/a.jpg", draft.getImages().get(0).getPath());
        assertEquals("/sdcard/b.jpg", draft.getImages().get(1).getPath());
        assertEquals(2, adapter.getCount());
    }
}
