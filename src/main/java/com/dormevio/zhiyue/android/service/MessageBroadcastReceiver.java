/*
 * Handles push broadcasts whose extras carry an int "action". Action 10001 runs the payload as a
 * MessagePayloadTask. Action 10002 commits and stores a Getui client id, at most once per six
 * hours for an unchanged id. While ZhiyueApplication's atomicCount is below 1, each context and
 * intent pair is queued whole in pendingReceives instead, with a MessageFlushTask registered once
 * with AppInitRegistry. A missing bundle is reported through ChatSender as NULL_BUNDLE.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.task.ChatSender;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

/** 推送消息广播接收 */
public class MessageBroadcastReceiver extends BroadcastReceiver {
	CopyOnWriteArrayList<PendingReceive> pendingReceives;
	AppInitRegistry.AppInitListener appInitListener;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
			AppLog.debug("MessageBroadcastReceiver", "MessageBroadcastReceiver onReceive < 1 ");

			if (pendingReceives == null) {
				pendingReceives = new CopyOnWriteArrayList<PendingReceive>();
			}

			if (appInitListener == null) {
				appInitListener = new MessageFlushTask(this);
				AppInitRegistry.getInstance().addListener(appInitListener);
			}

			// The intent is queued unread, so the bundle and action checks happen only on the live
			// path.
			pendingReceives.add(new PendingReceive(context, intent));
		} else {
			String packageName = context.getPackageName();
			Bundle bundle = intent.getExtras();
			ZhiyueApplication app = (ZhiyueApplication) context
					.getApplicationContext();

			if (bundle != null) {
				AppLog.debug("MessageBroadcastReceiver", "onReceive()"
					+ " action=" + bundle.getInt("action"));

				AppLog.debug("MessageBroadcastReceiver", "packageName = "
					+ packageName);
				// Any other action value is ignored, including the 0 that getInt returns when the
				// key is absent.
				switch (bundle.getInt("action")) {
					case 10001:
						// 获取透传（payload）数据
						getTaskRunner(context).execute(new MessagePayloadTask(this, bundle, context, app));
						break;

					case 10002:
						// 获取ClientID(CID)
						String cid = bundle.getString("clientid");
						if (cid != null) {
							AppLog.trace("MessageBroadcastReceiver", "c" + cid + "a");
						}
					
						long now = Calendar.getInstance().getTimeInMillis();
						
						long pre = app.getPushSettings().getGetuiClientIdTime();
						app.getPushSettings().getGetuiClientId();
						
						// Skips when the id is unchanged and at most 21,600,000 ms have passed
						// since the stored time. For the same id, a callback 5 hours after the
						// last commit is skipped and one 7 hours after is committed. A different
						// id is always committed. The time is stored only on commit, so the window
						// counts from the last commit.
						if(app.getPushSettings().getGetuiClientId().equals(cid)&&(now-pre)<=6*3600*1000){	//6小时上传一次
							
						} else {
							commitClientId(app.getPushModel(), cid);
							// 存储在本地
							app.getPushSettings().setGetuiClientId(cid);
							app.getPushSettings().setGetuiClientIdTime(now);
						}
						break;

					default:
						break;
				}
			} else {
				ChatSender chatSender = new ChatSender(app);
				chatSender
					.send("unknown", "", ChatSender.ErrorCode.NULL_BUNDLE);
			}
		}

	}

	private void commitClientId(ZhiyueModel model, String cid) {
		new MessageTokenCommitTask(this, model, cid).execute();
	}

	TaskRunner getTaskRunner(Context context) {
		return ((ZhiyueApplication) context.getApplicationContext()).getTaskRunner();
	}

	class PendingReceive {
		public Context getContext() {
			return context;
		}

		public Intent getIntent() {
			return intent;
		}

		Context context;
		Intent intent;

		public PendingReceive(Context context, Intent intent) {
			super();
			this.context = context;
			this.intent = intent;
		}

	}
}
