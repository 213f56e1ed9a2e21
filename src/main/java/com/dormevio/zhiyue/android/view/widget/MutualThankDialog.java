/*
 * Formats each thank item as one line from a string resource filled with the user name and title.
 * It then builds and shows a titled list dialog with an OK button. The dialog is already showing
 * when it is returned, and an empty list gives just the title and the button.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;

import java.util.List;

/**
 * Shows the thanks the user got for helping others, one line each.
 */
public class MutualThankDialog {

    public static AlertDialog create(Activity activity, List<MutualNewThankItem> items) {
        String[] lines = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            MutualNewThankItem item = items.get(i);
            lines[i] = activity.getString(R.string.mutual_thank_line, item.getUserName(), item.getTitle());
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.mutual_thank_title)
                .setItems(lines, null)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }
}
