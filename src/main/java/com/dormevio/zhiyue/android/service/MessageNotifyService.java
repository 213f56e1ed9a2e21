/*
 * A started-only service whose onBind returns null. When created, it builds its own TaskRunner
 * from the application and its app model, then runs each non-null start intent as a
 * MessageIntentPayloadTask.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dormevio.zhiyue.android.ZhiyueApplication;

public class MessageNotifyService extends Service{
	
	TaskRunner taskRunner;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		ZhiyueApplication application = (ZhiyueApplication)getApplication();
		taskRunner = new TaskRunner(application, application.getAppModel());
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if(intent!= null){
			taskRunner.execute(new MessageIntentPayloadTask(this, intent));
		}
	}

}
