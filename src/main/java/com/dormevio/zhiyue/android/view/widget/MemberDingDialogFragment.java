package com.dormevio.zhiyue.android.view.widget;

/**
 * Asks a member to confirm the ding (promotion) of an article; the listener hears whether the
 * purchase was confirmed. It is the score ding's dialog without the page where score is earned.
 */
public class MemberDingDialogFragment extends ScoreDingDialogFragment {

    public interface MemberDingConfirmListener extends ScoreDingConfirmListener {
    }

    /**
     * No url is passed, so the score-earning button never shows. The listener hears only confirm
     * or cancel.
     */
    public static MemberDingDialogFragment newInstance(String message, MemberDingConfirmListener listener) {
        return with(new MemberDingDialogFragment(), message, null, listener);
    }
}
