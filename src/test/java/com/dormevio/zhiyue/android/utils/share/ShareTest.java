/*
 * Robolectric tests for the share feature. The first test checks the share button lists that
 * ShareItemProvider builds, by joining each item's type into one string, and also checks the label
 * and image size on single buttons. The second test checks ArticleShareRegistry: it adds articles,
 * looks them up, and feeds status codes through notifyStatus into a listener that records what it
 * is told.
 */
package com.dormevio.zhiyue.android.utils.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Share-sheet button lists; the share registry and its listener. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Appends each item's getType() in list order with no separator, so lists compare as strings
     * such as "0142378". The comparison checks order as well as content, and an empty list gives
     * "".
     */
    static String types(List<ShareItem> items) {
        StringBuilder s = new StringBuilder();
        for (ShareItem i : items) {
            s.append(i.getType());
        }
        return s.toString();
    }

    /**
     * The xhdpi qualifier sets the screen density, so the pixel sizes asserted below are measured
     * at that density.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void buttonLists() {
        Context c = RuntimeEnvironment.getApplication();
        ShareItemProvider p = new ShareItemProvider(c);
        List<ShareItem> items = p.getShareItems();
        assertEquals("0142378", types(items));
        assertEquals("朋友圈", ((TextView) items.get(1).getView().findViewById(R.id.text_share_btn)).getText().toString());
        assertEquals(80, items.get(0).getView().findViewById(R.id.img_share_btn).getLayoutParams().width);
        // The QR variant keeps its own list: the QR button first, after the plain list too.
        assertEquals("60142378", types(p.getShareItemsWithQr()));
        // The compact list is the plain list without type 3: "0142378" becomes "014278".
        assertEquals("014278", types(p.getShareItemsCompact()));

        // The tougao list takes a context and a number (30 here), and its items are
        // TougaoShareItem instances with their own image size.
        List<ShareItem> tougao = ShareItemProvider.getTougaoShareItems(c, 30);
        assertEquals("01423", types(tougao));
        assertTrue(tougao.get(0) instanceof TougaoShareItem);
        assertEquals(60, tougao.get(0).getView().findViewById(R.id.img_share_btn).getLayoutParams().height);
    }

    @Test
    public void registryTellsListener() {
        ArticleShareRegistry r = new ArticleShareRegistry();
        final List<String> told = new ArrayList<>();
        r.setListener(new ArticleShareRegistry.ShareStatusListener() {
            public void onShareSuccess(ShareArticle a) { told.add("ok " + a.getType()); }
            public void onShareFailed(ShareArticle a) { told.add("failed " + a.getType()); }
            public void onShareUnknown(ShareArticle a) { told.add("unknown " + a.getType()); }
        });
        // Article a1 is added twice, once with "wx" and once with "qq". findLast still returns
        // this first object and find("a1", "qq") is null, so a later add with an id already
        // present is not stored.
        ShareArticle first = new ShareArticle("a1", "wx", "friend");
        r.add(first);
        r.add(new ShareArticle("a1", "qq", "friend"));
        r.add(new ShareArticle("a2", "qq", "zone"));
        assertSame(first, r.findLast("a1"));
        assertNull(r.find("a1", "qq"));
        assertEquals("zone", r.find("a2", "qq").getTarget());

        // Status codes go to the listener as follows: 0 means success and -2 means failure, and
        // both reach the listener. The same holds for -3, which means unknown. Code 5 and the
        // unregistered id a9 add nothing to the list, so exactly three events are recorded.
        r.notifyStatus("a1", 0);
        r.notifyStatus("a2", -2);
        r.notifyStatus("a2", -3);
        r.notifyStatus("a2", 5);
        r.notifyStatus("a9", 0);
        assertEquals("[ok wx, failed qq, unknown qq]", told.toString());

        // clear drops only the given article id and leaves a2 registered.
        r.clear("a1");
        assertFalse(r.contains("a1"));
        assertTrue(r.contains("a2"));
    }
}
