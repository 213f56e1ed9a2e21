package com.dormevio.zhiyue.android.view.activity.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain form of the user's own that the server acts on (sign-in, register, phone bind or verify,
 * withdrawal): a phone, a password where asked, a button. Done, the user the server answers is the
 * app's and the screen closes with doneCode(); refused, the server's message shows (onRefused).
 */
public abstract class PhoneFormActivity extends ZhiyueActivity {

    /**
     * The server path the form is posted to; every subclass has to name one.
     */
    protected abstract String path();

    /**
     * The password is sent even when its field is hidden, as whatever that field holds.
     */
    protected boolean asksPassword() {
        return false;
    }

    protected int doneCode() {
        return RESULT_OK;
    }

    /**
     * Runs after phone and password are put, so a subclass can add keys or overwrite either of
     * those two.
     */
    protected void putParams(Map<String, String> params) {
    }

    protected void onRefused(String message) {
        showToast(message);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phone_form);
        findViewById(R.id.et_form_password).setVisibility(asksPassword() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final Map<String, String> params = new HashMap<>();
        // The phone is trimmed but the password is not, so spaces in a password count.
        params.put("phone", ((TextView) findViewById(R.id.et_form_phone)).getText().toString().trim());
        params.put("password", ((TextView) findViewById(R.id.et_form_password)).getText().toString());
        putParams(params);
        new AsyncCommitTask<User>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                r.result = ZhiyueApplication.getInstance().getZhiyueModel().submitUserForm(path(), params);
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, Object result, int flag) {
                // Any non-null result counts as done.
                if (result != null) {
                    // The result code is set before finish so that the caller receives it.
                    setResult(doneCode());
                    finish();
                } else {
                    onRefused(e.getMessage());
                }
            }
        }).execute();
    }
}
