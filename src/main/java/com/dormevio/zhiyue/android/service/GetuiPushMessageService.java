/*
 * Receives Getui push callbacks in an intent service and defers pass-through messages while
 * ZhiyueApplication's atomicCount is below 1. Deferred messages are wrapped with their context in
 * GetuiPendingMessage and appended to pendingMessages, and a GetuiMessageFlushTask for this
 * service is registered once with AppInitRegistry. Otherwise a message runs as a GetuiPayloadTask
 * on the application's TaskRunner. Client ids are committed and stored on every callback, while
 * the pid, online-state and command callbacks only log.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.view.task.ChatSender;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

/** 个推透传消息服务 */
public class GetuiPushMessageService extends GTIntentService {
	/**
	 * Created by the first early message and guarded only by its null check, so the list belongs
	 * to this service instance.
	 */
	CopyOnWriteArrayList<GetuiPendingMessage> pendingMessages;
	AppInitRegistry.AppInitListener appInitListener;

	@Override
	public void onReceiveServicePid(Context context, int pid) {

		AppLog.debug("GetuiPushMessageService", "onReceiveServicePid -> "+pid);

	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

		// While buffering, a null msg is queued like any other message; the NULL_BUNDLE report
		// below happens only on the live branch.
		if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
			AppLog.debug("GetuiPushMessageService", "GetuiPushMessageService onReceiveMessageData < 1 ");

			if (pendingMessages == null) {
				pendingMessages = new CopyOnWriteArrayList<GetuiPendingMessage>();
			}

			if (appInitListener == null) {
				appInitListener = new GetuiMessageFlushTask(this);
				AppInitRegistry.getInstance().addListener(appInitListener);
			}

			pendingMessages.add(new GetuiPendingMessage(context, msg));
		} else {
			String packageName = context.getPackageName();
			// Uses the static instance rather than the context passed in; onReceiveClientId does
			// the same.
			ZhiyueApplication app = ZhiyueApplication.instance;

			// A null msg only reports NULL_BUNDLE through ChatSender.
			if (msg != null) {
				AppLog.debug("GetuiPushMessageService", "packageName = "
					+ packageName);
				getTaskRunner(context).execute(new GetuiPayloadTask(this, msg,
					context));
			} else {
				ChatSender chatSender = new ChatSender(app);
				chatSender
					.send("unknown", "", ChatSender.ErrorCode.NULL_BUNDLE);
			}
		}

	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {

		AppLog.debug("GetuiPushMessageService", "onReceiveClientId -> clientid = " + clientid);

		ZhiyueApplication app = ZhiyueApplication.instance;

		if (clientid != null) {
			AppLog.trace("GetuiPushMessageService", "c" + clientid + "a");
		}

		long now = Calendar.getInstance().getTimeInMillis();

		// Unlike MessageBroadcastReceiver there is no six-hour throttle here. Every id, including
		// a null one, is committed and overwrites the stored id and time; only the trace log above
		// is skipped for null.
		commitClientId(app.getPushModel(), clientid);
		// 存储在本地
		app.getPushSettings().setGetuiClientId(clientid);
		app.getPushSettings().setGetuiClientIdTime(now);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

		AppLog.debug("GetuiPushMessageService", "onReceiveOnlineState -> "
				+ (online ? "online" : "offline"));

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

		AppLog.debug("GetuiPushMessageService", "onReceiveCommandResult -> " + cmdMessage);

	}

	private void commitClientId(ZhiyueModel zm, String cid) {
		new GetuiTokenCommitTask(this, zm, cid).execute();
	}

	TaskRunner getTaskRunner(Context context) {
		return ((ZhiyueApplication) context.getApplicationContext()).getTaskRunner();
	}

	/**
	 * Pairs a deferred message with the context it arrived with, so both can be read back later
	 * through the getters.
	 */
	class GetuiPendingMessage {
		public Context getContext() {
			return context;
		}

		public GTTransmitMessage getTransmitMessage() {
			return transmitMessage;
		}

		Context context;
		GTTransmitMessage transmitMessage;

		public GetuiPendingMessage(Context context, GTTransmitMessage msg) {
			this.context = context;
			this.transmitMessage = msg;
		}

	}
}
