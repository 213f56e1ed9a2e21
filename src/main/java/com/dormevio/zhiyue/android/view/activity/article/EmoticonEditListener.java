/*
 * When the emoticon editor closes, marks the forum activity's editor panel as hidden, makes its
 * text view unfocusable, then asks the activity to close the editor.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

class EmoticonEditListener implements EmoticonTextEdit.EmoticonEditListener {

    final ArticleForumActivity activity;

    EmoticonEditListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditorClosed() {
        activity.editorPanel.setShowing(false);
        activity.findViewById(R.id.text).setFocusable(false);
        activity.closeEditor();
    }
}
