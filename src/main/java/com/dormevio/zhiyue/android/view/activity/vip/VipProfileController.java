/*
 * Builds the me page. The panel_action view becomes a switch-account button that calls the success
 * callback when one is set, and text rows are appended to the root view, each opening one
 * activity. The page is enabled only for a user who is not anonymous. Each time the page shows, it
 * displays the user's name through showText. All rows are added before the base initView runs, and
 * its return value is passed on.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.AboutActivity;
import com.dormevio.zhiyue.android.view.activity.SearchResultActivity;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.activity.vip.account.BalanceOfPromotionActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.DealDetailActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.MyCardActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.VipAccountWithdrawApplyActivity;

/**
 * The "me" tab: the signed-in user's name, a button to sign in with another account (the
 * success callback then opens the login), and rows to the about page and the keyword search.
 */
public class VipProfileController extends BasePageController {

    public interface VipSuccessCallback {
        void onSuccess();
    }

    /**
     * Null until setOnSuccessCallback is called; a tap before then does nothing.
     */
    VipSuccessCallback successCallback;

    public VipProfileController(Activity activity, View rootView, int codeBase) {
        super(activity, rootView);
    }

    public void setOnSuccessCallback(VipSuccessCallback callback) {
        this.successCallback = callback;
    }

    @Override
    public boolean isEnabled() {
        // The user is read from the model on every call, so signing out changes the result without
        // rebuilding the page.
        return !ZhiyueApplication.getInstance().getZhiyueModel().getUser().isAnonymous();
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        // panel_action is cast to a TextView below, so the layout must make it one.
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
        addRow("关于", AboutActivity.class);
        addRow("搜索", SearchResultActivity.class);
        // The account screens and the grade share, which no other place opens.
        addRow("我的银行卡", MyCardActivity.class);
        addRow("推广余额", BalanceOfPromotionActivity.class);
        addRow("交易明细", DealDetailActivity.class);
        addRow("提现", VipAccountWithdrawApplyActivity.class);
        // The grade row's screen is null. The listener set here replaces the one addRow set, so no
        // intent is ever built with that null class.
        addRow("分享等级", null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
                // A user without a grade share gets neither a dialog nor a message.
                if (user.getGradeShare() != null) {
                    new UserGradeShareDialog(getActivity(), user.getGradeShare()).show();
                }
            }
        });
        // Help and services: asking a help question, the questions waiting for my reply, my services, providers.
        addRow("我要求助", com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity.class);
        addRow("等我回答", com.dormevio.zhiyue.android.view.activity.help.HelpWaitMeReplyActivity.class);
        addRow("我的服务", com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceListActivity.class);
        addRow("服务商", com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceProviderListActivity.class);
        return super.initView(savedInstanceState, payload);
    }

    /** A plain row that opens a screen no other place opens. */
    private android.widget.TextView addRow(String text, final Class<?> screen) {
        // rootView must be a ViewGroup. Rows go after whatever the layout already holds, in the
        // order addRow is called.
        android.widget.TextView row = new android.widget.TextView(getActivity());
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new instance of the screen, with no extras.
                getActivity().startActivity(new Intent(getActivity(), screen));
            }
        });
        ((ViewGroup) rootView).addView(row);
        // The row is returned so a caller can replace its click listener, as the grade row does.
        return row;
    }

    @Override
    public void onPageShow(Object payload, boolean alreadyLoaded) {
        User user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
        // This runs on every show, so a changed name or account appears the next time the page is
        // shown.
        showText(user.getName());
    }
}
