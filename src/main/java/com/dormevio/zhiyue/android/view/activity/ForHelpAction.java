/*
 * Handles the "forHelp" route, whose single parameter is text content, by opening the draft editor
 * with a new draft seeded from that content.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.admin.DraftEditorLauncher;

public class ForHelpAction extends UrlRouteHandler {

	public ForHelpAction(Activity activity) {
		super("forHelp",1);
		this.activity = activity;
	}

	public String getContent() {
		return getParam(0);
	}

	@Override
	public void onMatched() {
		String content = getContent();
		// Empty or missing content does nothing, and any exception from building the draft or
		// launching the editor is swallowed.
		if (!TextUtils.isEmpty(content)) {
			try {
				TougaoDraft draft = new TougaoDraft(System.currentTimeMillis(), "", 0, "", "20001", null);
				DraftEditorLauncher.start(activity, draft, content);
			} catch (Exception e) {
			}
		}

	}

	Activity activity;
}
