package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Says that a load failed; a tap asks the retry listener to load again.
 */
public class LoadFailView extends TextView {

    public interface RetryListener {
        void onRetry();
    }

    private RetryListener retryListener;

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.load_fail_retry);
        // A tap does nothing until a retry listener is set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    // The view hides itself before the retry, so a new failure can show it again
                    // with the failure text.
                    LoadFailView.this.setVisibility(GONE, false);
                    retryListener.onRetry();
                }
            }
        });
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Shows or hides the view; loading shows the loading text instead of the failure.
     */
    public void setVisibility(int visibility, boolean loading) {
        // The text is set before the visibility, so the view never appears with the other state's
        // text.
        setText(loading ? R.string.loading : R.string.load_fail_retry);
        setVisibility(visibility);
    }
}
