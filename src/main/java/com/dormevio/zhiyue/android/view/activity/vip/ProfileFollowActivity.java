package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.commen.RowList;
import com.dormevio.zhiyue.android.view.commen.UserRows;

import java.util.List;

/**
 * A user's followers (type "1") or the users they follow (type "0"), as user rows; the other
 * lists of users (who agreed with a user, the talents) are this screen with their type.
 */
public class ProfileFollowActivity extends ZhiyueActivity {

    /**
     * Kept so that subclasses can reach the list.
     */
    protected RowList<AgreeUser> rows;

    /**
     * type is passed to the server as given; ProfileUserAgreeActivity passes "agree" through the
     * same extra.
     */
    public static void start(Activity activity, String userId, String type) {
        activity.startActivity(new Intent(activity, ProfileFollowActivity.class).putExtra("userId", userId).putExtra("type", type));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        rows = RowList.show(this, R.layout.help_agree_user_item, new UserRows() {
            @Override
            public List<AgreeUser> load(int start) throws Exception {
                // Both extras are read again from the intent on every page load.
                return ZhiyueApplication.getInstance().getZhiyueModel().getRows("user/list", start, AgreeUser.class,
                        "userId", getIntent().getStringExtra("userId"), "type", getIntent().getStringExtra("type"));
            }
        });
    }
}
