package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;

/**
 * The region list screen; its result carries the chosen region.
 */
public class PortalRegionListActivity extends ZhiyueActivity {

    public static final String REGION = "region";

    public static PortalRegion getRegion(Intent data) {
        return (PortalRegion) data.getSerializableExtra(REGION);
    }
}
