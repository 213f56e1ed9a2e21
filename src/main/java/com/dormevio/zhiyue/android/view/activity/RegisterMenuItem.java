/*
 * Route handler for "register" links with no parameters. A match opens VIP registration only for
 * an anonymous user and otherwise shows a toast. When a result comes back and the user is no
 * longer anonymous, the WebView reloads its current page with the app's HTTP headers.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipRegisterActivity;

public class RegisterMenuItem extends UrlRouteHandler {

	static int paramCount = 0;

	Activity activity;
	int registerCode;
	WebView webView;

	public RegisterMenuItem(Activity activity, int registerCode, WebView webView) {
		super("register", paramCount);

		this.activity = activity;
		this.registerCode = registerCode;
		this.webView = webView;
	}

	@Override
	public void onMatched() {

		final ZhiyueApplication application = ZhiyueApplication.getInstance();
		// A null user manager falls to the toast branch as well.
		if (application.getUserManager() != null
				&& application.getUserManager().isUserAnonymous()) {
			VipRegisterActivity.start(activity, registerCode);
		} else {
			ToastUtils.showToast(activity, "您已登录，不能进行注册操作");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode and resultCode are not checked, so any returned result triggers this reload
		// test.
		if (ZhiyueApplication
				.getInstance() != null && ZhiyueApplication
				.getInstance()
				.getUserManager() != null
				&& !ZhiyueApplication
						.getInstance()
						.getUserManager().isUserAnonymous()
				&& webView != null) {
			String url = webView.getUrl();
			webView.loadUrl(url, ZhiyueApplication
					.getInstance()
					.getHttpHeaders());
		}
	}
}
