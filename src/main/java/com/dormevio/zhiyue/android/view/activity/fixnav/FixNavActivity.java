package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.os.Bundle;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.service.NetworkReceiver;

/**
 * The home screen, opened by the splash or by any screen's "home".
 */
public class FixNavActivity extends ZhiyueActivity {

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.fix_nav);
        NetworkReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        NetworkReceiver.unregister(this);
        super.onDestroy();
    }
}
