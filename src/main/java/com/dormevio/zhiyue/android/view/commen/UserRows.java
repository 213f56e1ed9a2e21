/*
 * Supplies AgreeUser rows to a RowList, and a subclass still has to provide load. Each row shows
 * the user's name, text, talent badge and avatar, and a tap opens that user's profile.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;

/**
 * User rows (R.layout.help_agree_user_item, as the agreeing users show): avatar, name, talent
 * badge and the row's text; a tap opens the user's profile.
 */
public abstract class UserRows extends RowList.Source<AgreeUser> {

    @Override
    public void bindView(View view, AgreeUser user) {
        ((TextView) view.findViewById(R.id.tv_agreeuser_name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.tv_agreeuser_desc)).setText(user.getDesc());
        // GONE rather than INVISIBLE, so rows without the badge leave no empty space.
        view.findViewById(R.id.ll_ali_talent).setVisibility(user.isTalent() ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the avatar is set on every bind and never keeps a previous user's
        // image.
        ImageLoader.getInstance().displayImage(user.getAvatar(), (ImageView) view.findViewById(R.id.iv_agreeuser_avatar));
    }

    @Override
    public void onItemClick(View view, AgreeUser user, ViewHolderListAdapter.ItemInfo info) {
        // The context is the adapter's Activity, which the launcher needs to start the profile
        // screen.
        UserProfileLauncher.start((Activity) view.getContext(), user.getUserId(), false);
    }
}
