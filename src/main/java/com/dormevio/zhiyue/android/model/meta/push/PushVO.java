package com.dormevio.zhiyue.android.model.meta.push;

import java.io.Serializable;

/**
 * A push message's descriptor, carried in intents and written as JSON.
 */
public class PushVO implements Serializable {
}
