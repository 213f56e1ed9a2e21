package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;

/**
 * The "me" tab: the signed-in user's name, and a button to sign in with another account (the
 * success callback then opens the login).
 */
public class VipProfileController extends BasePageController {

    public interface VipSuccessCallback {
        void onSuccess();
    }

    final int codeBase;
    VipSuccessCallback successCallback;

    public VipProfileController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
        this.codeBase = codeBase;
    }

    public void setOnSuccessCallback(VipSuccessCallback callback) {
        this.successCallback = callback;
    }

    @Override
    public boolean isEnabled() {
        return !ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous();
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        View action = findViewById(R.id.panel_action);
        action.setVisibility(View.VISIBLE);
        ((android.widget.TextView) action).setText(R.string.switch_account);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successCallback != null) {
                    successCallback.onSuccess();
                }
            }
        });
        return super.initView(savedInstanceState, payload);
    }

    @Override
    public void onPageShow(Object payload, boolean alreadyLoaded) {
        User user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
        showText(user.getName());
    }
}
