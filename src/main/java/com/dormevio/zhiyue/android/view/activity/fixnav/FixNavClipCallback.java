/*
 * Reacts to footer tab changes on FixNavActivity. It first stores the completion callback on the
 * activity. An anonymous user choosing the clip with item id 1013 is sent to login for a result;
 * otherwise the tab switches, the callback runs, and a GuideDialog may be offered once. Every
 * change, including the login branch, is tracked as a ClipViewLog event from the FIX_NAV source.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.stats.LoginStat;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.ClipViewLog;

class FixNavClipCallback implements FixNavFooter.NavCallback {
	final FixNavActivity activity;
	final ZhiyueApplication application;

	FixNavClipCallback(FixNavActivity activity, ZhiyueApplication application) {
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void onTabChanged(int index, FixNavFooter.NavItem navItem, ClipMeta clip, FixNavFooter.OnTabChangeDone onTabChangeDone) {
		// Stored before branching, so in the login branch the callback stays on the activity
		// instead of being run here.
		activity.onTabChangeDone = onTabChangeDone;
		if (clip != null && StringUtils.equals(clip.getItemId(), "1013") && application.getZhiyueModel().getUser().isAnonymous()) {
			VipLoginActivity.startForResult(activity.getActivity(), FixNavActivity.REQUEST_CODE_LOGIN, LoginStat.LoginEntry.ME, "0");
		} else {
			activity.switchTab(index, navItem, clip);
			if (activity.onTabChangeDone != null)
				activity.onTabChangeDone.onTabChangeDone();
			// The guide check needs guideChecked to be unset, a nav item of type 2 and a signed-in
			// user.
			if (!activity.guideChecked && 2 == navItem.getType() && !application.getZhiyueModel().getUser().isAnonymous()) {
				UserSettings settings = application.getUserSettings();
				ZhiyueModel model = application.getZhiyueModel();
				if (model != null) {
					User user = model.getUser();
					if (user != null) {
						// Set as soon as a user exists, even when the profile is complete and no
						// dialog appears.
						activity.guideChecked = true;
						String birth = user.getBirth();
						String avatar = user.getAvatar();
						PortalRegion region = user.getRegion();
						// Offered when the profile looks incomplete: no region or an empty region
						// id, an empty birth, an empty avatar, or an avatar ending in .png.
						// Example: a user with a region, a birth date and avatar a.jpg gets no
						// dialog.
						if (region == null || region != null && TextUtils.isEmpty(region.getId()) || TextUtils.isEmpty(birth) || TextUtils.isEmpty(avatar) || avatar.endsWith(".png"))
							if (settings != null && !settings.getBoolean(user.getId(), "guide_switch", false))
								if (activity.guideDialog == null) {
									activity.guideDialog = new GuideDialog();
									if (!activity.isFinishing())
										activity.guideDialog.show(activity.getSupportFragmentManager(), "guide");
									// The per-user guide_switch flag is written even when the
									// activity was finishing and nothing was shown, so later
									// checks skip this user.
									settings.putBoolean(user.getId(), "guide_switch", true);
								}
					}
				}
			}
		}
		// Runs in both branches, and clip may be null here.
		ActionLogTracker.track(new ClipViewLog.Event(ClipViewLog.Source.FIX_NAV, clip));
	}

	@Override
	public void onCurrentClicked() {
		activity.onCurrentTabClicked();
	}
}
