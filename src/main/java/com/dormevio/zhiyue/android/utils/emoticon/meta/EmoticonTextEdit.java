package com.dormevio.zhiyue.android.utils.emoticon.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The comment editor's text field. When the user closes the editor with the back key while
 * typing, the listener is told before the key goes on.
 */
public class EmoticonTextEdit extends EditText {

    public interface EmoticonEditListener {
        void onEditorClosed();
    }

    private EmoticonEditListener emoticonEditListener;

    public EmoticonTextEdit(Context context) {
        super(context);
    }

    public EmoticonTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmoticonEditListener(EmoticonEditListener listener) {
        emoticonEditListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This runs before the input method takes the key. Checking ACTION_UP tells the listener
        // once per press rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && emoticonEditListener != null) {
            emoticonEditListener.onEditorClosed();
        }
        // The key is still passed on, so back keeps its usual effect.
        return super.onKeyPreIme(keyCode, event);
    }
}
