/*
 * Detects home-key presses from the close-system-dialogs broadcast and notifies ZhiyueApplication
 * once while its pressed flag is clear. register builds a single receiver under a lock, so later
 * calls only log.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.AppLog;

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

    /**
     * Must be the ZhiyueApplication itself, because onReceive casts it; the context handed to
     * onReceive is not used.
     */
    final Context application;

    private static HomeKeyEventBroadCastReceiver instance = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
            String reason = intent.getStringExtra("reason");
            if(reason != null){
                // Only the "homekey" reason counts; any other reason for closing dialogs is
                // ignored.
                if(reason.equals("homekey")){
                    ZhiyueApplication app = (ZhiyueApplication)application;
                	// The flag is set before the callback, so repeated presses call
                	// onHomeKeyPressed once while the flag stays true.
                	if(!app.isHomeKeyPressed()){
                		app.setHomeKeyPressed(true);
                		app.onHomeKeyPressed();
                	}
                }
            }
        }
    }

    public HomeKeyEventBroadCastReceiver(final Context application){
        this.application = application;
    }

    /**
     * Shared by all register calls, so two threads cannot both create and register a receiver.
     */
    private static Object lock = new Object();

    public static void register(Context context){
    	synchronized(lock){
    		AppLog.info("HomeKeyEventBroadCastReceiver", "HomeKeyEventBroadCastReceiver register");
    		if(instance == null) {
                instance = new HomeKeyEventBroadCastReceiver(context);
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.registerReceiver(instance, filter);
    		} else {
    			AppLog.info("HomeKeyEventBroadCastReceiver", "receiver all ready registed");
    		}
    	}
    }
}
