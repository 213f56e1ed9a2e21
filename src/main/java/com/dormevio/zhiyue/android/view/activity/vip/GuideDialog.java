package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dormevio.zhiyue.android.R;

/**
 * Asks a signed-in user to complete the profile (region, birthday, avatar).
 */
public class GuideDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.guide_complete_profile)
                .setPositiveButton(R.string.btn_ok, null)
                .create();
    }

    /** The region the user chose while the guide was open. */
    String regionId;

    public void selectRegion(String regionId) {
        this.regionId = regionId;
    }
}
