/*
 * Robolectric tests for SquareLocationSelectActivity started for a result from a VipLoginActivity.
 * The helper checks the request code, builds the picker from the recorded Intent and waits for the
 * three area rows to load. Each test then either taps a row and reads the result Intent, or taps
 * back and expects a cancelled result.
 */
package com.dormevio.zhiyue.android.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.CityMetaBeanDataItem;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The area picker lists the first-level areas and returns the chosen one (request 113). */
public class AreaPickerTest extends AppTestBase {

    /**
     * SquareLocationSelectActivity.start is called with -1, and the picker must be started for a
     * result with request code 113. The picker is then built from that Intent, and the helper
     * waits until the RecyclerView shows three rows, since the areas load asynchronously.
     */
    private SquareLocationSelectActivity openPicker() throws Exception {
        Activity caller = Robolectric.buildActivity(VipLoginActivity.class).setup().get();
        SquareLocationSelectActivity.start(caller, -1);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(113, started.requestCode);
        SquareLocationSelectActivity picker =
                Robolectric.buildActivity(SquareLocationSelectActivity.class, started.intent).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_assm);
        waitFor(() -> list.getChildCount() == 3);
        return picker;
    }

    @Test
    public void chosenAreaIsReturned() throws Exception {
        SquareLocationSelectActivity picker = openPicker();
        assertEquals("选择所在区域", ((TextView) picker.findViewById(R.id.tv_amw_title)).getText().toString());
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_assm);
        assertEquals("南湖区", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The extra key is spelled "POSTION" exactly as the code writes it. It holds the tapped
        // row's index, 2, and CITY_ITEM holds that row's area, with id 13 and the same name.
        assertEquals(2, result.getIntExtra("POSTION", -1));
        CityMetaBeanDataItem item = (CityMetaBeanDataItem) result.getSerializableExtra("CITY_ITEM");
        assertEquals(13, item.getAreaId());
        assertEquals("南湖区", item.getName());
    }

    @Test
    public void backCancels() throws Exception {
        SquareLocationSelectActivity picker = openPicker();
        picker.findViewById(R.id.iv_amw_back).performClick();
        assertTrue(picker.isFinishing());
        // The back view finishes with RESULT_CANCELED rather than returning an area.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
