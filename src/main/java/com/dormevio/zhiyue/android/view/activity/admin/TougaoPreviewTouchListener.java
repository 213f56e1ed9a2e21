/*
 * Hides the emoticon panel when a touch begins on the view. It returns false so the touch is not
 * consumed and the view still handles it as usual.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.MotionEvent;
import android.view.View;

class TougaoPreviewTouchListener implements View.OnTouchListener {
  final TougaoPreviewActivity activity;

  TougaoPreviewTouchListener(final TougaoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      activity.showEmoticons(false);
    }
    return false;
  }
}
