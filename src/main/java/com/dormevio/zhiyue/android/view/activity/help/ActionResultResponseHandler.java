/*
 * Handles the reply to a request sent from the tag selector. When aiU() is true and the returned
 * code is "0", the activity ends with RESULT_OK. Any other result shows a message and leaves the
 * activity open. When aiU() is false, nothing is done.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

class ActionResultResponseHandler extends
        com.okhttplib.a.e<VoActionResult> {
    final HelpTagSelectorActivity activity;

    ActionResultResponseHandler(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        if (response.aiU()) {
            VoActionResult rep = (VoActionResult) response.getData();
            if (null != rep && StringUtils.equals(rep.getCode(), "0")) {
                activity.setResult(HelpTagSelectorActivity.RESULT_OK);
                activity.finish();
            } else {
                // A null body has no message of its own, so the action_fail text is shown instead.
                activity.showMessage(null != rep ? rep.getMessage() : activity.getString(R.string.action_fail));
            }
        }
    }

    @Override
    public Class<VoActionResult> parserResultBean() {
        return VoActionResult.class;
    }
}
