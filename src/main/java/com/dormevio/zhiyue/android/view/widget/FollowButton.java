package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;

/**
 * The follow button: disabled with a waiting text while a follow is sent; type 1 (a red packet
 * comes with following) shows the red-packet text.
 */
public class FollowButton extends Button {

    private int type;

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.d21_follow);
    }

    /**
     * While loading, the button is disabled with the waiting text. Otherwise type 1 shows the
     * red-packet label, and any other type shows follow.
     */
    public void setLoading(boolean loading) {
        setEnabled(!loading);
        setText(loading ? R.string.d21_following_wait : type == 1 ? R.string.d21_follow_red_packet : R.string.d21_follow);
    }

    public void setType(int type) {
        // Also ends any loading state, so the button is enabled again with its type's label.
        this.type = type;
        setLoading(false);
    }
}
