package com.dormevio.zhiyue.android.view.activity.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DelegateTest extends AppTestBase {

    /** The smallest screen part a screen hands its view to. */
    static class Part extends ActivityDelegate {
        Part(FragmentActivity activity, View contentView) {
            super(activity, contentView);
        }

        @Override public boolean consumeBackPress() { return false; }
        @Override public void updateContent(Object content, boolean ignoreDraftCheck) { }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        @Override public void onSaveInstanceState(Bundle outState) { }
        @Override public void onDestroy() { }
        @Override public void finish() { }
    }

    /** D23: a delegate inflates its stub once, looks views up in it, hides it, and shows toasts. */
    @Test
    public void delegateInflatesStubLooksUpAndToasts() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity, R.layout.item_rv_textview);
        root.addView(stub);
        activity.setContentView(root);

        Part part = new Part(activity, stub);
        assertTrue(part.inflateStub(null, null));
        View inflated = part.contentView;
        assertTrue(part.findViewById(R.id.tv) instanceof TextView);
        assertTrue(part.inflateStub(null, null));
        assertSame(inflated, part.contentView);

        part.setVisible(false);
        assertEquals(View.GONE, inflated.getVisibility());

        part.showToastById(R.string.btn_ok);
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getZhiyueModel().isUserAnonymous(), part.isAnonymousUser());
    }
}
