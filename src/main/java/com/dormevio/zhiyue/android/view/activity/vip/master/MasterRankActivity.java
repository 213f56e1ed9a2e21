package com.dormevio.zhiyue.android.view.activity.vip.master;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.vip.ProfileFollowActivity;

/**
 * The talent ranking: the users with a talent, the most followed first.
 */
public class MasterRankActivity extends ProfileFollowActivity {

    public static void start(Activity activity, String typeId, String rankType, String userId) {
        // Adds no behaviour: it only puts the extras, with "type" fixed to "talent", for
        // ProfileFollowActivity.
        activity.startActivity(new Intent(activity, MasterRankActivity.class).putExtra("typeId", typeId)
                .putExtra("rankType", rankType).putExtra("userId", userId).putExtra("type", "talent"));
    }
}
