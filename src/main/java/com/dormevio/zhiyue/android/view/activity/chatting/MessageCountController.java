package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.MessageManager;
import com.dormevio.zhiyue.android.view.badge.CueNumberHelper;

/**
 * Keeps the screen's message cue (cue_number) at the user's unread count of the given message
 * types.
 */
public class MessageCountController implements MessageManager.Listener {

    final Activity activity;
    final int[] types;

    public MessageCountController(Activity activity, int... types) {
        this.activity = activity;
        this.types = types;
        // Registration happens in the constructor. From then on the shared manager delivers counts
        // for these types through onCount.
        ZhiyueApplication.getInstance().getMessageManager().setListener(this, types);
    }

    /** Fetches the count again; the argument is not used. */
    public void refresh(Object unused) {
        ZhiyueApplication.getInstance().getMessageManager().refreshCount();
    }

    @Override
    public void onCount(int count) {
        // cue_number is looked up on every count, so it must be in the activity's layout whenever
        // a count arrives.
        CueNumberHelper.setCount(activity, (Button) activity.findViewById(R.id.cue_number), count);
    }
}
