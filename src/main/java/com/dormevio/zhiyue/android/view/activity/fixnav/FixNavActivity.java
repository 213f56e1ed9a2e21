package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.service.NetworkReceiver;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.activity.menu.SlidingMenuCreator;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.task.LocalContactsTask;
import com.dormevio.zhiyue.android.view.widget.PermissionDialog;

/**
 * The home screen, opened by the splash or by any screen's "home": the bottom bar of the app's
 * fixed clips over the tab shown. On the first start the data agreement is asked before the
 * start work (location report, contacts, thanks) runs.
 */
public class FixNavActivity extends ZhiyueActivity {

    public static final int REQUEST_CODE_LOGIN = 99;

    FixNavFooter.OnTabChangeDone onTabChangeDone;
    boolean guideChecked;
    GuideDialog guideDialog;
    Dialog thankDialog;
    FixNavFooter footer;
    FixNavHost host;
    HideModeController hideModeController;
    SideMenu sideMenu;
    int currentType = -1;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.fix_nav);
        NetworkReceiver.register(this);
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        host = new FixNavHost();
        footer = new FixNavFooter(this, host, new FixNavClipCallback(this, app), new FixNavCardClickCallback(this, app));
        hideModeController = new HideModeController(findViewById(R.id.nav_fix_footer));
        sideMenu = new SideMenu(new SlidingMenuCreator(this).create());
        if (footer.getSelected() != null) {
            currentType = footer.getSelected().getType();
        }
        FixNavPermissionCallback callback = new FixNavPermissionCallback(this, savedInstanceState);
        if (PermissionDialog.isAgreed(this)) {
            callback.onResult(true);
        } else {
            new PermissionDialog(this, callback).show();
        }
    }

    /**
     * The start work, once per start (a screen restored from saved state skips it).
     */
    void initAfterAgree(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        new Handler().post(new FixNavStartupRunnable(this));
        setLocationOptions(true, new FixNavLocationCallback(this));
        new LocalContactsTask(this).setCallback(new FixNavContactCallback(this)).execute();
        getZhiyueModel().getMutualNewThanks(new FixNavThankCallback(this));
    }

    void onDisagree() {
        finish();
    }

    void switchTab(int fromType, FixNavFooter.NavItem navItem, ClipMeta clip) {
        currentType = navItem.getType();
    }

    void onCurrentTabClicked() {
    }

    /**
     * Opens one of the app's clips by id; an unknown id does nothing.
     */
    void openClip(String clipId) {
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        ClipMeta clip = app.getAppModel().getAppClips().findById(clipId);
        if (clip == null) {
            return;
        }
        new ClipNavigator(this).open(CardLink.getType(clip.getTemplate(), app.getTemplateConfig()), clip.getName(),
                FeedType.CLIP_FEED, clip.getId(), clip.getFirstTag(), clip.getSort(), clip.getSub(), clip.isLbs(),
                clip.getColumnType() == 11, true, clip.getTags(), false, clip.getParams());
    }

    public GuideDialog getGuideDialog() {
        return guideDialog;
    }

    public HideModeController getHideModeController() {
        return hideModeController;
    }

    public SideMenu getSideMenu() {
        return sideMenu;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login asked for by a protected tab, the tab is switched to as if tapped.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK && onTabChangeDone != null
                && !getZhiyueModel().getUser().isAnonymous()) {
            int fromType = currentType;
            onTabChangeDone.onTabChangeDone();
            switchTab(fromType, footer.getSelected(), null);
        }
    }

    @Override
    protected void onDestroy() {
        NetworkReceiver.unregister(this);
        super.onDestroy();
    }
}
