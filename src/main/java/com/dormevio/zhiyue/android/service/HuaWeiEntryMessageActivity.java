/*
 * When the starting intent carries a non-blank "payload" extra, submits a HuaweiPayloadTask built
 * around this activity to the application's TaskRunner, then finishes at once. With no intent or a
 * blank payload it only finishes.
 */
package com.dormevio.zhiyue.android.service;

import android.app.Activity;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;

public class HuaWeiEntryMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        if(getIntent() == null || !StringUtils.isNotBlank(getIntent().getStringExtra("payload"))){
            finish();
        } else {
            getTaskRunner().submit(new HuaweiPayloadTask(this), true);
            finish();
        }
    }

    TaskRunner getTaskRunner() {
        ZhiyueApplication app = ZhiyueApplication.instance;
        return app.getTaskRunner();
    }
}
