/*
 * Inflates a text layout into a full-width popup window pinned to the top of the screen. A tap
 * closes the window and then passes the tapped view to the caller's listener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * A small bar at the top of the screen with a message; a tap runs its listener and closes it.
 */
public class PopupWidget {

    public interface ClickListener {
        void onClick(View v);
    }

    private final PopupWindow window;

    public PopupWidget(Activity activity, String text, final ClickListener listener) {
        TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.popup_widget, null);
        view.setText(text);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the window is already gone when the listener runs, even
                // if the listener opens another screen.
                window.dismiss();
                listener.onClick(v);
            }
        });
    }

    public void show(View anchor) {
        // The anchor only provides the window to attach to; the position is always the top edge
        // with no offset.
        window.showAtLocation(anchor, Gravity.TOP, 0, 0);
    }
}
