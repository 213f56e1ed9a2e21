/*
 * Holds an Activity and an optional root View, and routes view lookups, visibility, toasts,
 * resources and strings through them. Lookups and visibility changes apply to contentView when it
 * is set. Otherwise lookups fall back to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ToastUtils;

public class ViewDelegate {

	public final Activity activity;

	/**
	 * This is null when the activity is not a FragmentActivity, so fragment-based code must check
	 * it first.
	 */
	protected final FragmentActivity fragmentActivity;

	/**
	 * Read from the application singleton once, when the delegate is created.
	 */
	public ZhiyueApplication app = ZhiyueApplication.getInstance();

	/** 当前 ViewDelegate 管理的 View 树的根结点 */
	public View contentView;

	protected boolean visible = true;

	public ViewDelegate(Activity activity, View contentView) {
		this.activity = activity;
		this.contentView = contentView;

		if (activity instanceof FragmentActivity) {
			fragmentActivity = (FragmentActivity) activity;
		} else {
			fragmentActivity = null;
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Without a contentView there is nothing to hide, so the flag is reset to true whatever value
	 * was passed. Calling setVisible(false) then still leaves isVisible() returning true.
	 */
	public void setVisible(boolean visible) {
		if (contentView != null) {
			this.visible = visible;
			contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			this.visible = true;
		}
	}

	public View findViewById(int resId) {
		// When contentView is null the search covers the activity's whole view hierarchy. That can
		// return views outside this delegate's own tree.
		return contentView != null ? contentView.findViewById(resId) : activity.findViewById(resId);
	}

	public Application getApplication() {
		return getActivity().getApplication();
	}

	protected Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	public void showToast(String msg) {
		ToastUtils.showToast(getActivity(), msg);
	}

	public void showToastById(int errMsgId) {
		ToastUtils.showToastById(getActivity(), errMsgId);
	}

	public Resources getResources() {
		return getActivity().getResources();
	}

	public String getString(int resId) {
		return getActivity().getString(resId);
	}

}
