/*
 * Report screen that wires its views to listener objects in setupContent, then fills the reason
 * group from a background load. The id and type extras read there go only to the submit listener,
 * built once per screen. When the reason load task finishes, its callback is expected to call
 * addReasonButtons, which appends one radio button per reason. The check-change and focus
 * listeners are given the activity itself, so they reach the group and the other-reason field
 * through its package-visible fields.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.List;

/**
 * 举报: reports an article (extra "type" 0) or a comment (1) named by the extra "id". The reasons
 * come from the server, with "其它" last for a reason of the user's own.
 */
public class InformActivity extends FrameActivityBase {

    RadioGroup reasonGroup;
    EditText otherReasonEdit;
    View otherReasonView;
    ZhiyueApplication application;

    /**
     * Callers pass type as an int extra; setupContent reads it back with a default of 0 when it is
     * absent.
     */
    public static void start(Activity activity, String id, int type) {
        activity.startActivity(new Intent(activity, InformActivity.class).putExtra("id", id).putExtra("type", type));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.inform);
        application = (ZhiyueApplication) getApplication();
        reasonGroup = (RadioGroup) findViewById(R.id.inform_reasons);
        otherReasonEdit = (EditText) findViewById(R.id.inform_other_reason);
        otherReasonView = findViewById(R.id.inform_other_label);
        String id = getIntent().getStringExtra("id");
        int type = getIntent().getIntExtra("type", 0);
        reasonGroup.setOnCheckedChangeListener(new ReasonCheckedChangeListener(this));
        otherReasonEdit.setOnFocusChangeListener(new OtherReasonFocusListener(this));
        findViewById(R.id.inform_submit).setOnClickListener(new SubmitClickListener(this, id, type));
        findViewById(R.id.inform_close).setOnClickListener(new CloseClickListener(this));
        new ReasonLoadTask(this).setCallback(new ReasonLoadCallback(this)).execute();
    }

    void addReasonButtons(List<String> reasons) {
        for (String reason : reasons) {
            RadioButton button = new RadioButton(this);
            // Each button gets a freshly generated view id, which the RadioGroup needs to track
            // the checked button; the reason text serves as both label and tag, so the checked
            // view carries its reason text.
            button.setId(View.generateViewId());
            button.setText(reason);
            button.setTag(reason);
            reasonGroup.addView(button);
        }
    }
}
