/*
 * Receives JPush broadcasts for registration and custom messages and takes the registration id or
 * message text from the extras. Each non-blank value is dispatched. While ZhiyueApplication's
 * atomicCount is below 1, the value is queued in a list, with a flush task registered once with
 * AppInitRegistry. Otherwise a token is committed through JPushTokenCommitTask and a message runs
 * as a JPushPayloadTask on the application's TaskRunner.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppInitRegistry;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class JPushBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Raw token strings that arrive before the count reaches 1; created lazily by dispatchToken.
	 */
	CopyOnWriteArrayList<String> tokenPendingList;
	AppInitRegistry.AppInitListener tokenAppInitListener;
	
	CopyOnWriteArrayList<String> messList;
	AppInitRegistry.AppInitListener messAppInitImp;

    @Override
    public void onReceive(Context context, Intent intent) { 
        // Any action other than these two is ignored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) { 
        	AppLog.trace("JPushBroadcastReceiver", "JPush用户注册成功");
            Bundle bundle = intent.getExtras(); 
            // Starts empty, so a missing bundle leaves nothing to dispatch; the trace below still
            // logs the value.
            String registrationId = "";
            if(bundle!=null){
            	 registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID"); 
            }
            if(StringUtils.isNotBlank(registrationId)){
            	dispatchToken(registrationId);
        	}
           
            AppLog.trace("JPushBroadcastReceiver", "token:" + registrationId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { 
        	AppLog.trace("JPushBroadcastReceiver", "接受到推送下来的自定义消息");
            
        	Bundle bundle = intent.getExtras(); 
            if(bundle!=null){
            	String message = bundle.getString("cn.jpush.android.MESSAGE"); 
        		if(StringUtils.isNotBlank(message)){
        			AppLog.trace("JPushBroadcastReceiver", "message:" + message);
        			dispatchMessage(message);
        		}
            }
           
        }
    } 
  
    /**
     * 处理极光推送的消息
     */
    final void dispatchMessage(String msg) {
		if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
			AppLog.debug("JPushBroadcastReceiver", "JPush onMessage < 1 ");

			if (messList == null) {
				messList = new CopyOnWriteArrayList<String>();
			}

			if (messAppInitImp == null) {
				messAppInitImp = new JPushMessageFlushTask(this);
				AppInitRegistry.getInstance().addListener(messAppInitImp);
			}

			// Calls from onReceive pass only non-blank text, but this branch itself does no check.
			messList.add(msg);
		} else {
			if (StringUtils.isNotBlank(msg)) {
				AppLog.info("JPushBroadcastReceiver", "onMessage:" + msg);
				getTaskRunner().execute(new JPushPayloadTask(this, msg));
			}
		}

    }
    
    TaskRunner getTaskRunner() {
        // Reaches the runner through the static application instead of a context.
        ZhiyueApplication app = ZhiyueApplication.getApplication();
        return app.getTaskRunner();
    }
    
    /**
     * 极光推送 token处理
     */
    final void dispatchToken(String token) {
		if (ZhiyueApplication.getApplication().atomicCount.get() < 1) {
			AppLog.debug("JPushBroadcastReceiver", "JPush onToken < 1 ");

			if (tokenPendingList == null) {
				tokenPendingList = new CopyOnWriteArrayList<String>();
			}

			if (tokenAppInitListener == null) {
				tokenAppInitListener = new JPushTokenFlushTask(this);
				AppInitRegistry.getInstance().addListener(tokenAppInitListener);
			}

			// Follows the same deferral pattern as dispatchMessage, with its own list and
			// listener, so tokens and messages are queued separately.
			tokenPendingList.add(token);
		} else {
			if (StringUtils.isNotBlank(token)) {
				AppLog.info("JPushBroadcastReceiver", "onToken:" + token);
				commitPushToken(token);
			}
		}
	}
    
    private void commitPushToken(String token) {
		// Each commit creates a new task that holds this receiver and the token.
		new JPushTokenCommitTask(this,token).execute();
	}
}
