/*
 * On touch down, estimates whether the touch lands on the subject title's text in `titleView`, and
 * if so opens the topic list for that subject. It measures the title as one line of text and
 * splits that width into lines of the view's content width. It then checks only the last line,
 * against the text's drawn extent. It always returns false.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicListActivity;

class SubjectTitleTouchListener implements View.OnTouchListener {

    final ArticleForumActivity activity;

    SubjectTitleTouchListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                String subjectTitle = "";
                if (activity.subjectInfo != null) {
                    subjectTitle = activity.subjectInfo.getTitle();
                }
                if (StringUtils.isNotBlank(subjectTitle)) {
                    Paint paint = activity.titleView.getPaint();
                    Rect rect = new Rect();

                    // Measures the whole title as if drawn on a single line, giving its total
                    // width and the height of one line.
                    paint.getTextBounds(subjectTitle, 0, subjectTitle.length(), rect);

                    int boundsWidth = rect.width();
                    int lineHeight = rect.height();

                    int y = (int) event.getY();
                    int x = (int) event.getX();

                    // The width available for text is the view width minus its left and right
                    // padding.
                    int lineCurrentWidth =
                            activity.titleView.getWidth() - activity.titleView.getPaddingLeft()
                                    - activity.titleView.getPaddingRight();

                    int lineCount = 0;
                    // Rounds up. For example, 500px of text on 200px lines gives 2 full lines plus
                    // a remainder, so 3 lines.
                    if (boundsWidth % lineCurrentWidth != 0) {
                        lineCount = (boundsWidth / lineCurrentWidth) + 1;
                    } else {
                        lineCount = (boundsWidth / lineCurrentWidth);
                    }

                    // A zero-width result still counts as one line.
                    if (lineCount == 0) {
                        lineCount = 1;
                    }

                    // The touch must fall within the title's total line height plus the top
                    // padding.
                    if (y <= lineCount * lineHeight + activity.titleView.getPaddingTop()) {
                        // Converts y to a line number, with 0 mapped to 1. For example, with a
                        // line height of 40 and 3 lines, y = 120 gives 3 and goes on to the x
                        // check, while y = 90 gives 2 and does nothing.
                        int lineNum = y / lineHeight;

                        if (lineNum == 0) {
                            lineNum = 1;
                        }

                        if (lineNum == lineCount) {
                            if (lineCount == 1) {
                                // On a single line, the touch must be within the text's width.
                                if (x <= boundsWidth) {
                                    // Uses the subject's clip id when it is non-blank, or else the
                                    // article's.
                                    TopicListActivity.start(activity.getActivity(),
                                            activity.subjectInfo.getSubjectId(),
                                            StringUtils.isNotBlank(activity.subjectInfo.getClipId()) ? activity.subjectInfo.getClipId() : activity.article.getClipId(), "other", 0);
                                }
                            } else {
                                // Width left on the last line: 500 - 2*200 = 100px, so x must be
                                // at most 100.
                                if (x <= boundsWidth - (lineCount - 1) * lineCurrentWidth) {
                                    TopicListActivity.start(activity.getActivity(),
                                            activity.subjectInfo.getSubjectId(),
                                            StringUtils.isNotBlank(activity.subjectInfo.getClipId()) ? activity.subjectInfo.getClipId() : activity.article.getClipId(), "other", 0);
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Returning false lets the view's other touch handling go on.
        return false;
    }
}
