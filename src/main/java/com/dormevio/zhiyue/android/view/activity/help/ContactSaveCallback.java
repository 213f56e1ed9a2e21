/*
 * Receives progress from a contact save task on the submission screen. onBegin shows the header
 * spinner. onSaveContactFinished hides the spinner, then shows an exception as an error toast,
 * shows a null contact as a save_contact_failed message, and passes a saved contact on to
 * onContactSaved.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;

class ContactSaveCallback implements SaveContactTask.ContactSaveListener {
    final HelpTougaoActivity activity;

    ContactSaveCallback(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveContactFinished(Exception e, Contact newContact) {
        // The spinner is hidden before the outcome is checked, so it disappears on every result.
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (e != null) {
            ToastUtils.showError(activity.getActivity(), e);
        } else {
            if (null == newContact) {
                activity.showMessage(activity.getString(R.string.save_contact_failed));
            } else {
                activity.onContactSaved();
            }
        }
    }
}
