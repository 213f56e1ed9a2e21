/*
 * Handles the answer from PermissionDialog. On agreement it runs initAfterAgree with the saved
 * Bundle. If an MLink key is configured, it then routes a Uri from the SPLASH_INTENT_DATA extra
 * through MagicWindowSDK, or calls checkYYB when there is no such Uri. On refusal it defers to
 * FixNavActivity.onDisagree.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.PermissionDialog;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;

class FixNavPermissionCallback implements PermissionDialog.Callback {
    final FixNavActivity activity;
    final Bundle bundle;

    FixNavPermissionCallback(FixNavActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onResult(boolean isAgree) {
        if (isAgree) {
            activity.initAfterAgree(bundle);
            // Link handling runs only after initAfterAgree, and is skipped entirely when the key
            // is blank.
            if (StringUtils.isNotBlank(((ZhiyueApplication) activity.getApplication()).getMLinkKey())) {
                Intent intent = activity.getIntent();
                Parcelable data = intent.getParcelableExtra("SPLASH_INTENT_DATA");
                // A missing extra, or one that is not a Uri, falls through to checkYYB.
                if (data != null && data instanceof Uri) {
                    Uri uri = (Uri) data;
                    MagicWindowSDK.getMLink().router(uri);
                } else {
                    MLink.getInstance(activity.getActivity()).checkYYB();
                }
            }
        } else {
            activity.onDisagree();
        }
    }
}
