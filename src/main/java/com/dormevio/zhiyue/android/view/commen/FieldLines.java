package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.concurrent.Callable;

/**
 * A screen that shows a record as lines of text, one a field: it reads the record of the id in
 * the background (call()) and adds a "label：value" line for each of its fields that has a value; a
 * failed read is shown as a toast. The lines come before the views the screen adds to the column.
 */
public abstract class FieldLines<T> implements Callable<T>, ActionTask.Callback<T> {

    public final LinearLayout column;
    protected final String id;
    protected final Activity activity;

    public FieldLines(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(column);
        activity.setContentView(scroll);
        // The column is already the screen's content before the read starts, so handle can add
        // lines to it.
        ActionTask.run(this, this);
    }

    /** The record's labels and values, in turn. */
    protected abstract Object[] fields(T record);

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, T record, int code) {
        // On an error no lines are added; only the toast shows.
        if (e != null) {
            ToastUtils.showError(activity, e);
            return;
        }
        // fields alternates label and value: {"Name", n, "Phone", null} gives the single line
        // "Name：n". An odd length throws at the last label.
        Object[] fields = fields(record);
        for (int i = 0, at = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                TextView line = new TextView(activity);
                line.setText(fields[i] + "：" + fields[i + 1]);
                // at counts the lines added so far, so they stay in field order and sit above any
                // views the screen added to the column.
                column.addView(line, at++);
            }
        }
    }
}
