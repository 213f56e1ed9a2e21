/*
 * Pairs a result code with a PushVO in an object whose two fields are final once constructed.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;

public class PushEnvelope {

    final int code;

    final PushVO pushVO;

    public PushEnvelope(int code, PushVO pushVO) {
        this.code = code;
        this.pushVO = pushVO;
    }

    public int getCode() {
        return code;
    }

    public PushVO getPushVO() {
        return pushVO;
    }
}
