/*
 * A page controller that shows a login button in its panel: the button starts the login screen for
 * a result with request code codeBase + 1, and onActivityResult calls the success callback only
 * for that code, result 1 and a user who is no longer anonymous.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The login tab shown in place of a tab that needs a user: its button opens the login screen,
 * and a login that comes back signed in runs the success callback.
 */
public class LoginController extends BasePageController {

    public interface LoginSuccessCallback {
        void onSuccess();
    }

    /**
     * Base for this controller's request code; for example codeBase 100 makes the login request
     * use 101.
     */
    final int codeBase;
    LoginSuccessCallback successCallback;

    public LoginController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView, R.string.panel_login);
        this.codeBase = codeBase;
    }

    public void setOnSuccessCallback(LoginSuccessCallback callback) {
        this.successCallback = callback;
    }

    public LoginSuccessCallback getSuccessCallback() {
        return successCallback;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        View action = findViewById(R.id.panel_action);
        action.setVisibility(View.VISIBLE);
        ((android.widget.TextView) action).setText(R.string.btn_login);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipLoginActivity.startForResult(activity, codeBase + 1);
            }
        });
        // The button is set up before the base setup runs, and the base result is returned
        // unchanged.
        return super.initView(savedInstanceState, payload);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == codeBase + 1 && resultCode == 1 && successCallback != null
                && !ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous()) {
            successCallback.onSuccess();
        }
    }
}
