package com.dormevio.zhiyue.android.view.activity.creator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserInfoViewHolderTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** D22: the author row shows the cut name, flag, level or role, area with time, and talent icons. */
    @Test
    public void authorRowShowsProfile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.user_info_header, null);
        activity.setContentView(root);
        UserInfoViewHolder holder = new UserInfoViewHolder(root);

        UserInfo author = GsonHolder.getGson().fromJson("{\"name\":\"一二三四五六七八九\",\"avatar\":\"\","
                + "\"region\":{\"name\":\"东城\"},\"addr\":\"幸福里\",\"level\":3,\"talent\":true}", UserInfo.class);
        holder.bindUserInfo(activity, "u2", "u2", "2小时前", "12", author, 1);
        assertEquals("一二三四五六七...", text(root, R.id.creatorName));
        assertEquals(View.VISIBLE, root.findViewById(R.id.creatorFlag).getVisibility());
        assertEquals("Lv.3", text(root, R.id.owner_user_level));
        assertEquals("东城-幸... |2小时前", text(root, R.id.tv_address_and_post_time));
        assertEquals("12", text(root, R.id.text_comment_no));
        GradientDrawable avatar = (GradientDrawable) ((ImageView) root.findViewById(R.id.creatorAvatar)).getDrawable();
        assertEquals(0xFFBBBBBB, avatar.getColor().getDefaultColor());
        ImageView interact = (ImageView) root.findViewById(R.id.interact_talent);
        assertEquals(DimenUtils.dpToPx(activity, 38), interact.getLayoutParams().width);
        assertEquals(View.GONE, root.findViewById(R.id.share_talent).getVisibility());

        UserInfo admin = GsonHolder.getGson().fromJson("{\"name\":\"周宁\",\"region\":{\"name\":\"未选地区\"},\"level\":5,"
                + "\"roleTitle\":\"版主\",\"breakNewsTalent\":true,\"shareTalent\":true}", UserInfo.class);
        holder.bindUserInfo(activity, "u1", "u2", "昨天", "0", admin, 1);
        assertEquals(View.GONE, root.findViewById(R.id.creatorFlag).getVisibility());
        assertEquals("版主", text(root, R.id.owner_user_level));
        assertEquals("昨天", text(root, R.id.tv_address_and_post_time));
        ImageView share = (ImageView) root.findViewById(R.id.share_talent);
        assertEquals(DimenUtils.dpToPx(activity, 14), share.getLayoutParams().width);
        assertEquals(View.VISIBLE, root.findViewById(R.id.reporter_talent).getVisibility());
        assertEquals(View.GONE, interact.getVisibility());
    }
}
