package com.dormevio.zhiyue.android.view.activity.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** E18: the detail-edit dialog opens the product edit screen and closes. */
public class DetailEditDialogTest extends AppTestBase {

    @Test
    public void editOpensProductEditScreen() {
        ProductRecommendActivity host = Robolectric.buildActivity(ProductRecommendActivity.class).setup().get();
        DetailEditDialog dialog = new DetailEditDialog(host, "s1", "a", "b", "c", "d", "e", "f");
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_detail_edit).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent intent = started.intent;
        assertEquals(OrderProductDetailEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra("itemId"));
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e", "f"}, intent.getStringArrayExtra("attrs"));
        assertTrue(intent.getBooleanExtra("editDetail", false));
    }
}
