package com.dormevio.zhiyue.android.view.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta;
import com.dormevio.zhiyue.android.view.task.TaskQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** F15 and F16: the grade-up share dialog's picker, and a popup that sends a queued commit again. */
public class GradeShareAndRetryTest extends AppTestBase {

    @Test
    public void gradeShareOpensThePicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserGradeShareDialog dialog = new UserGradeShareDialog(activity,
                new UserGradeShareMeta("升级啦", "我升到了3级", "img1,img2", "http://127.0.0.1/grade/3"));
        dialog.show();
        dialog.findViewById(R.id.btn_dugs_share).performClick();
        assertFalse(dialog.isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) picker.findViewById(R.id.ll_dsp_items);
        assertTrue(items.getChildCount() > 0);
        items.getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("升级啦", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我升到了3级 http://127.0.0.1/grade/3 " + server.getBaseUrl() + "image/img1?w=640&h=640",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popupSendsTheQueuedCommit() throws Exception {
        app.getZhiyueModel().getClient().setHeader("X-Device-Id", "device-of-u1");
        app.getZhiyueModel().queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskQueue.Task task = new TaskQueue.Task("account/unbind", new HashMap<String, String>());
        TaskQueue.pending.add(task);
        new CommitRetryHandler(activity).onCommitFailed("正在重新提交", task).getContentView().performClick();
        assertEquals("正在重新提交", ShadowToast.getTextOfLatestToast());
        waitFor(() -> TaskQueue.pending.isEmpty());
        assertEquals(0, server.data.getAsJsonArray("cards").size());

        // Sent again, the server refuses (no card left): the commit stays queued and the reason shows.
        new CommitRetryHandler(activity).onCommitFailed("正在重新提交", task).getContentView().performClick();
        waitFor(() -> "no card".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TaskQueue.pending.size());
        TaskQueue.pending.clear();
    }
}
