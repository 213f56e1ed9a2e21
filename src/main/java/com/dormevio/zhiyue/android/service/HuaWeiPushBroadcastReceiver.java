/*
 * Handles Huawei push callbacks. It caches the token for the Rong push layer, passes it to Rong's
 * PushService, commits it through ZhiyueModel.commitToken, and decodes pass-through messages into
 * a Rong message-arrived broadcast. A blank token or a failed commit triggers
 * ZhiyueApplication.initOtherPush through a static handler.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.PushService;
import io.rong.push.common.RLog;
import io.rong.push.core.PushUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.json.JSONException;

public class HuaWeiPushBroadcastReceiver extends PushReceiver {
	
	/**
	 * Created when the class loads. The no-argument Handler constructor binds it to that thread's
	 * looper, which is where initOtherPush then runs.
	 */
	private static InitHandler initHandler = new InitHandler();

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        
        Log.v("HWPushBroadcastReceiver","onEvent");
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
    	Log.v("HWPushBroadcastReceiver","onToken");
    	/** huawei push sdk **/
		RLog.d("HMSReceiver", "get token successful, token = " + token);
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"RongPushAppConfig",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();

		String type = mSharedPreferences.getString(
				"pushType", "");

		// If the type is already "HW", the token is rewritten only when it changed; otherwise type
		// and token are both set. Either way the stored pair ends as HW with the new token.
		if (type.equals("HW")) {
			String curToken = mSharedPreferences.getString(
					"token", "");
			if (!curToken.equals(token)) {
				mEditor.putString("token",
						token);
			}
		} else {
			RLog.d("HMSReceiver", "write to cache.");
			mEditor.putString("pushType",
					"HW");
			mEditor.putString("token",
					token);
		}
		mEditor.apply();
		RLog.e("HMSReceiver", "send to pushService.");

		try {
			Intent intent = new Intent(context, PushService.class);
			intent.setAction("io.rong.push.intent.action.REGISTRATION_INFO");
			// Type and token travel as one string; token "abc" gives "HW|abc".
			intent.putExtra("regInfo", "HW" + "|" + token);
			context.startService(intent);
		} catch (Exception ex) {
			// When the service cannot be started, both values are cleared, so the next onToken
			// takes the else branch and writes both again.
			mEditor.putString("pushType", "");
			mEditor.putString("token", "");
			mEditor.apply();
			RLog.e("HMSReceiver",
					"SecurityException. Failed to send token to PushService.");
		}

		// Runs even if the hand-off above failed. A blank token skips the commit and falls back to
		// initOtherPush.
		if (StringUtils.isNotBlank(token)) {
			AppLog.debug("HWPushBroadcastReceiver", "获取token成功,token=" + token);

			ZhiyueApplication app = (ZhiyueApplication) context
					.getApplicationContext();
			long now = Calendar.getInstance().getTimeInMillis();

			if (StringUtils.isNotBlank(token)) {
				AppLog.trace("HWPushBroadcastReceiver", token);
			}
			
			commitHuaWeiToken(token);
			// 存储在本地
			app.getPushSettings().setHuaweiToken(token);
			app.getPushSettings().setHuaweiTokenTime(now);
		} else {
			toInitOtherPush();
		}
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
    	
    	Log.v("HWPushBroadcastReceiver","onPushMsg");
    	
        /** huawei/rongyun push sdk **/
		RLog.d("HMSReceiver", "onPushMsg");
		String content;
		try {
			content = new String(msg, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			content = "";
		}
		RLog.d("HMSReceiver", "onPushMsg.message content:" + content);
		
		Log.v("HWPushBroadcastReceiver","onPushMsg&&&&&&"+content);
		
		Bundle notification;
		try {
			// A payload that is not valid JSON is dropped, returning false without any broadcast.
			notification = PushUtils.decode(content);
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		Intent intent = new Intent("io.rong.push.intent.MESSAGE_ARRIVED");
		intent.setPackage(context.getPackageName());

		intent.putExtras(notification);
		context.sendBroadcast(intent);
		// Returns false on every path.
		return false;
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
    }

    /**
	 * 保存华为token
	 */
	private void commitHuaWeiToken(String token) {
		try {
			AppLog.trace("HWPushBroadcastReceiver", "is do commit huawei token");
			// The flag is cleared before the commit, whatever the commit's outcome.
			ZhiyueApplication.instance.setHuaweiPushFlag(false);
			ActionMessage am = ZhiyueApplication.getApplication().getZhiyueModel().commitToken(token, "3");
			// A null reply, a non-zero code or any exception all lead to initOtherPush; only code
			// 0 counts as done.
			if(am!=null){
				if (am.getCode() != 0) {
					toInitOtherPush();
				} else {
					AppLog.trace("HWPushBroadcastReceiver", "is complete commit huawei token");
				}
			}else{
				toInitOtherPush();
			}
		} catch (Exception e) {
			e.printStackTrace();
			toInitOtherPush();
		}
	}
	
	private void toInitOtherPush(){
		initHandler.sendEmptyMessage(1);
	}
	
	/** 初始化 */
	public static class InitHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			// Only what == 1 is handled; any other message is ignored.
			switch (message.what) {
			case 1:
				ZhiyueApplication.instance.initOtherPush();
				break;
			}
		}
	};


}
