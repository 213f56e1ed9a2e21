/*
 * Builds the home screen in setupContent: the footer with its host, the hide-mode and side-menu
 * helpers, then a FixNavController that holds the panels and opens on the first fixed clip. Tab
 * changes arrive through switchTab and onCurrentTabClicked, which pass the controller a payload
 * chosen by tab type. Once the agreement is known, initAfterAgree runs the start work and may open
 * a pushed article in the background. The result, key, resume, pause, save, finish and destroy
 * calls are forwarded to the controller whenever it exists.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.ArticleService;
import com.dormevio.zhiyue.android.service.NetworkReceiver;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;
import com.dormevio.zhiyue.android.view.activity.creator.Panel;
import com.dormevio.zhiyue.android.view.activity.helper.IntentExtras;
import com.dormevio.zhiyue.android.view.activity.main.MainController;
import com.dormevio.zhiyue.android.view.activity.menu.SlidingMenuCreator;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.navigation.clip.ClipNavigator;
import com.dormevio.zhiyue.android.view.task.LocalContactsTask;
import com.dormevio.zhiyue.android.view.widget.PermissionDialog;

import java.util.List;

/**
 * The home screen, opened by the splash or by any screen's "home": the bottom bar of the app's
 * fixed clips over the panel of the tab shown (the controller keeps the panels). On the first
 * start the data agreement is asked before the start work (location report, contacts, thanks)
 * runs.
 */
public class FixNavActivity extends ZhiyueActivity {

    /**
     * Matched in onActivityResult together with result code 1 to resume a tab switch after a
     * login.
     */
    public static final int REQUEST_CODE_LOGIN = 99;
    /** The message center's "from" when opened from the home screen. */
    public static final int MESSAGE_CENTER_FROM = 1;

    /**
     * When set, onActivityResult runs it after a successful login and then switches to the
     * selected tab.
     */
    FixNavFooter.OnTabChangeDone onTabChangeDone;
    boolean guideChecked;
    GuideDialog guideDialog;
    Dialog thankDialog;
    FixNavFooter footer;
    FixNavHost host;
    HideModeController hideModeController;
    SideMenu sideMenu;
    /**
     * Set in setupContent; every forwarding method checks it for null before use.
     */
    FixNavController controller;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.fix_nav);
        // Unregistered first thing in onDestroy.
        NetworkReceiver.register(this);
        ZhiyueApplication app = (ZhiyueApplication) getApplication();
        host = new FixNavHost();
        // The footer is built before the controller because the controller takes it, and the
        // selection read below comes from it.
        footer = new FixNavFooter(this, host, new FixNavClipCallback(this, app), new FixNavCardClickCallback(this, app));
        hideModeController = new HideModeController(findViewById(R.id.nav_fix_footer));
        sideMenu = new SideMenu(new SlidingMenuCreator(this).create());
        List<ClipMeta> fixed = app.getAppModel().getAppClips().getFixClip();
        // With no fixed clip, home gets empty id and name; otherwise it gets the first fixed
        // clip's id and name.
        MainController home = fixed.isEmpty() ? new MainController("", "") : new MainController(fixed.get(0).getId(), fixed.get(0).getName());
        controller = new FixNavController(this, home, fixed, footer, 0);
        if (footer.getSelected() != null) {
            // Here payload gets no clip, so a selected tab of type 8, 11 or 19 starts with a null
            // payload, and any other type gets the controller's tab data.
            controller.showPanel(footer.getSelected().getType(), payload(footer.getSelected().getType(), null), savedInstanceState);
        }
        // The shown panels load their data.
        controller.refreshPanels();
        FixNavPermissionCallback callback = new FixNavPermissionCallback(this, savedInstanceState);
        if (PermissionDialog.isAgreed(this)) {
            // The same callback serves both routes: called at once with true when already agreed,
            // and otherwise handed to the dialog.
            callback.onResult(true);
        } else {
            new PermissionDialog(this, callback).show();
        }
    }

    /**
     * The start work, once per start (a screen restored from saved state skips it).
     */
    void initAfterAgree(Bundle savedInstanceState) {
        // A screen rebuilt from saved state, such as after a rotation, repeats no location
        // request, contacts task, thanks fetch or push opening.
        if (savedInstanceState != null) {
            return;
        }
        // The posted runnable runs on a later pass of this thread's message loop, after the
        // current work ends.
        new Handler().post(new FixNavStartupRunnable(this));
        // The options are set before requestLocation so that the request uses them and reports to
        // the callback.
        setLocationOptions(true, new FixNavLocationCallback(this));
        requestLocation();
        new LocalContactsTask(this).setCallback(new FixNavContactCallback(this)).execute();
        getZhiyueModel().getMutualNewThanks(new FixNavThankCallback(this));
        PushVO push = IntentExtras.getPushVO(getIntent());
        // An aid of 0 means the push names no article.
        if (push != null && push.getAid() != 0) {
            openPushedArticle(String.valueOf(push.getAid()));
        }
    }

    /**
     * The article of a tapped push: a grabbed one opens its source page, any other the article
     * screen, as its tabloid page holds it.
     */
    void openPushedArticle(final String articleId) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                ArticleService service = new ArticleService(getZhiyueModel());
                try {
                    // The grab lookup comes first, and the tabloid detail is fetched only when it
                    // gives null. An ApiException from either call yields null, and nothing opens.
                    GrabActionMessage grab = service.fetchGrabArticle(service.getArticleGrabJsonFromId(articleId));
                    return grab != null ? grab : service.fetchTabloidArticle(service.getArticleDetailJsonFromId(articleId, false, 0));
                } catch (ApiException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object article) {
                // Runs on the main thread. Any non-null result that is not a grab message is cast
                // to a tabloid article.
                if (article instanceof GrabActionMessage) {
                    GrabActionMessage grab = (GrabActionMessage) article;
                    SimpleBorwser.start(FixNavActivity.this, grab.getTitle(), grab.getUrl());
                } else if (article != null) {
                    TabloidArticleBean tabloid = (TabloidArticleBean) article;
                    ArticleActivityFrame.start(FixNavActivity.this, tabloid.getId(), tabloid.getTitle(), tabloid.getClipId(), 0);
                }
            }
        }.execute();
    }

    void onDisagree() {
        finish();
    }

    /**
     * Shows the tab's panel: a clip, link or topic tab gets its clip, the others the home portal item.
     */
    void switchTab(int fromType, FixNavFooter.NavItem navItem, ClipMeta clip) {
        controller.openPanel(navItem.getType(), payload(navItem.getType(), clip));
    }

    private Object payload(int type, ClipMeta clip) {
        // For example, type 11 with clip c gives c, type 0 gives getTabData(), and type 8 with a
        // null clip gives null.
        return type == 8 || type == 11 || type == 19 ? clip : controller.getTabData();
    }

    /** The shown tab tapped again refreshes it. */
    void onCurrentTabClicked() {
        Panel panel = controller.getCurrentPanel();
        // A panel not yet built is skipped, so only a loaded panel refreshes.
        if (panel != null && panel.isLoaded()) {
            panel.checkRefresh();
        }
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
        // The clip's own tags and params go to the navigator.
        new ClipNavigator(this).open(clip, clip.getTags(), false, clip.getParams());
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
        // A result arriving before setupContent has built the controller is ignored past the base
        // call.
        if (controller == null) {
            return;
        }
        // After the login asked for by a protected tab, the tab is switched to as if tapped.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == 1 && onTabChangeDone != null
                && !getZhiyueModel().getUser().isAnonymous()) {
            // The tab type is read before onTabChangeDone runs. The switch then passes a null
            // clip, so a tab of type 8, 11 or 19 gets a null payload.
            int fromType = footer.getSelected().getType();
            onTabChangeDone.onTabChangeDone();
            switchTab(fromType, footer.getSelected(), null);
        }
        // The controller sees every result, including the login one handled above.
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets the key first; when it returns false, or there is no controller, the
        // activity's default handling runs.
        return controller != null && controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.onSaveInstanceState(outState);
        }
    }

    @Override
    public void finish() {
        if (controller != null) {
            // The controller finishes its panels before the activity itself finishes.
            controller.finish();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setupContent and runs even when no controller was built.
        NetworkReceiver.unregister(this);
        if (controller != null) {
            controller.onDestroy();
        }
        super.onDestroy();
    }
}
