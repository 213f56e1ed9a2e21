/*
 * A dialog built from a grade share meta. The meta's title and text fill the inflated layout, and
 * clicks on the share button go to a ShareDialogListener that is given this dialog and the meta.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;

/**
 * Tells the user of a new grade and offers to share it.
 */
public class UserGradeShareDialog extends Dialog {

    final Activity activity;

    public UserGradeShareDialog(Activity activity, UserGradeShareMeta meta) {
        super(activity);
        this.activity = activity;
        // Inflated with no parent; the view gets its size only once it is set as the dialog's
        // content.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_user_grade_share, null);
        ((TextView) view.findViewById(R.id.tv_dugs_title)).setText(meta.getTitle());
        ((TextView) view.findViewById(R.id.tv_dugs_text)).setText(meta.getText());
        view.findViewById(R.id.btn_dugs_share).setOnClickListener(new ShareDialogListener(this, meta));
        setContentView(view);
    }
}
