/*
 * Share button handler for the user-grade share dialog. It closes the dialog, builds a ShareInfo
 * from the share meta's title, text, url and optional image list plus the app name from the
 * config, gathers the share targets from ShareItemProvider, and shows them in a ConfirmDialog on
 * the dialog's activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.share.ShareItem;
import com.dormevio.zhiyue.android.utils.share.ShareItemProvider;
import com.dormevio.zhiyue.android.view.activity.community.ImageMetaParser;
import com.dormevio.zhiyue.android.view.activity.community.ShareInfo;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ShareDialogListener implements View.OnClickListener {
    final UserGradeShareDialog dialog;
    final UserGradeShareMeta meta;

    ShareDialogListener(UserGradeShareDialog dialog, UserGradeShareMeta meta) {
        this.dialog = dialog;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // The dialog is dismissed first, yet its activity field is still read afterwards for the
        // application, inflater and share items.
        dialog.dismiss();
        String title = meta.getTitle();
        String text = meta.getText();
        // images stays null when the meta has a blank image string; only a non-blank one is parsed
        // into a list by ImageMetaParser.
        List images = null;
        if (StringUtils.isNotBlank(meta.getImage())) {
            images = ImageMetaParser
                    .parseImageList(meta.getImage());
        }

        // The application is cast to ZhiyueApplication here and again for ConfirmDialog.show, so
        // the activity must run inside that application class.
        ZhiyueApplication application = (ZhiyueApplication) dialog.activity
                .getApplication();
        ShareInfo share = new ShareInfo(
                title,
                text, 0, meta.getUrl(), images, application
                .getAppConfig().getAppName());

        List<ShareItem> items = new ShareItemProvider(
                dialog.activity).getShareItems();
        ConfirmDialog
                .show(
                        (ZhiyueApplication) dialog.activity
                                .getApplication(),
                        dialog.activity,
                        dialog.activity.getLayoutInflater(), items,
                        share, 0, null, null,
                        1, false,
                        "", "");

        NBSEventTraceEngine.onClickEventExit();
    }
}
