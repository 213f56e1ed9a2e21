/*
 * Base screen for the app. onCreate starts the push agent; if the app status is -1 it sends the
 * user home and closes. Otherwise it registers the screen in ActivityStack, applies the theme,
 * runs the setupContent hook and checks the network. onResume and onPause toggle the network
 * receiver, the foreground flag and stats, and onResume may start the location helper once a
 * subclass enables location. onStart routes deep links. Activity results go to Tencent for two
 * request codes and to urlRouter if it is set. onDestroy removes the stack entry and releases the
 * router and location helper.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.AppStatus;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.service.NetworkReceiver;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.NetworkUtils;
import com.dormevio.zhiyue.android.utils.stat.StatAgent;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingRongCloundActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.subscribe.SubscribeManager;
import com.dormevio.zhiyue.android.view.widget.ActivityHelper;
import com.dormevio.zhiyue.android.view.widget.NetworkErrorDialog;
import com.tencent.tauth.Tencent;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;

public abstract class ZhiyueActivity extends FragmentActivity {

    private PushAgent pushAgent;
    private NetworkErrorDialog networkDialog;
    /**
     * Passed to the helper once, when it is created; a later change does not reach an existing
     * helper.
     */
    private LocationHelper.LocationCallback locationCallback;
    private LocationHelper locationHelper;
    /**
     * Off by default; a subclass turns it on through setLocationEnabled or setLocationOptions.
     */
    private boolean locationEnabled = false;
    /** The routes of this screen's page (set by UrlRouter); they get its results and its end. */
    UrlRouter urlRouter;

    /**
     * Static, so the push callback holds no page reference.
     */
    private static class PushCallback implements IUmengCallback {

        @Override
        public void onSuccess() {
            // The success work is posted to a Handler on the calling thread's looper rather than
            // run inline.
            new Handler().post(new PushSuccessRunnable(this));
        }

        @Override
        public void onFailure(String s, String s1) {
            // Failures are only logged, with both strings joined.
            AppLog.d("device_token", s + s1);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    public void showToastRes(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showLongToastRes(int id) {
        Toast.makeText(this, id, Toast.LENGTH_LONG).show();
    }

    public void showToastAt(int id, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(this, id, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushAgent = PushAgent.getInstance(ZhiyueApplication.getInstance());
        pushAgent.onAppStart();
        // Push setup runs before the status check, so it also happens for a screen that is about
        // to close.
        pushAgent.enable(new ZhiyueActivity.PushCallback());
        if (AppStatus.getInstance().getStatus() == -1) {
            // super.finish skips this class's finish override. The stack add and setupContent
            // below never run for this screen.
            gotoHome();
            super.finish();
            return;
        }
        ZhiyueApplication za = (ZhiyueApplication) getApplication();
        ActivityStack.getInstance().add(this);
        // The theme is set after super.onCreate, unlike the preference screen, which sets it
        // before.
        setTheme(za.getThemeId());
        ActivityHelper.setup(getActivity());
        AppLog.d("actname", getClass().getName());
        // Subclasses build their content in this hook; the base version is empty.
        setupContent(savedInstanceState);
        checkNetwork();
    }


    /**
     * 初始化界面
     */
    protected void setupContent(Bundle savedInstanceState) {

    }

    /**
     * 检查网络
     */
    public boolean checkNetwork() {
        // A missing network shows one reused dialog and returns false, leaving callers to decide
        // whether to continue.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!networkAvailable) {
            if (networkDialog == null) {
                networkDialog = new NetworkErrorDialog(this);
            }
            networkDialog.show();
            return false;
        }
        return true;
    }

    protected void gotoHome() {
        Intent intent = new Intent(this, FixNavActivity.class);
        // Opens the home screen with 1 in the key_home_action extra.
        intent.putExtra("key_home_action", 1);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // A showing network dialog is dismissed before the rest of the teardown.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        if (urlRouter != null) {
            urlRouter.onDestroy();
        }
        if (locationHelper != null) {
            locationHelper.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With status -1 the screen has already been finished in onCreate, so the receiver,
        // foreground flag, stats and location are skipped. super.onResume has still run.
        if (AppStatus.getInstance().getStatus() == -1) {
            return;
        }
        NetworkReceiver.setEnabled(true);
        ((ZhiyueApplication) getApplication()).setInForeground(true);

        StatAgent.onResume(this);
        requestLocation();
        SubscribeManager.trigger(this, 3, 0, 34, false);
    }

    /**
     * The helper is created once, on the first resume with location enabled, or at once when a
     * screen enables location after that resume.
     */
    protected void requestLocation() {
        if (locationEnabled && locationHelper == null) {
            locationHelper = new LocationHelper(ZhiyueApplication.getInstance());
            locationHelper.requestLocation(locationCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlike onResume, pause has no status check.
        NetworkReceiver.setEnabled(false);
        ((ZhiyueApplication) getApplication()).setInForeground(false);
        StatAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // 处理深度链接
        if (this instanceof ChattingRongCloundActivity) {// skipped on chat page
        } else if (this instanceof SplashAdActivity) {// skipped on splash ad page

        } else if (this instanceof FixNavActivity) {
            new Handler().postDelayed(new DeepLinkRunnable(this), 500);
        } else {
            handleDeepLink();
        }
    }

    final void handleDeepLink() {
        // An intent with data is routed as a deep link; without data, checkYYB runs instead.
        if (getIntent().getData() != null) {
            MagicWindowSDK.getMLink().router(getIntent().getData());
        } else {
            MLink.getInstance(this).checkYYB();
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void btnActionHeaderLeft(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are passed to Tencent. Every result also reaches urlRouter
        // when one is set.
        if (requestCode == 10104 || requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
        if (urlRouter != null) {
            urlRouter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Takes effect on the next onResume. After that resume, requestLocation must be called to
     * start the helper.
     */
    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    /**
     * Sets both values; a callback set after the helper exists is not passed on.
     */
    public void setLocationOptions(boolean enabled, LocationHelper.LocationCallback callback) {
        this.locationEnabled = enabled;
        this.locationCallback = callback;
    }

    @Override
    public void finish() {
        // Releases location early; onDestroy releases it too, for a screen destroyed without finish().
        super.finish();
        if (locationHelper != null) {
            locationHelper.release();
        }
    }
    public AMapLocation getLocation() {
        // Null until the helper exists, then whatever the helper returns.
        return locationHelper != null ? locationHelper.getLocation() : null;
    }
}
