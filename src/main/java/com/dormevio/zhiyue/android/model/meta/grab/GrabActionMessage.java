package com.dormevio.zhiyue.android.model.meta.grab;

/**
 * The server's answer about an article grabbed from another site.
 */
public class GrabActionMessage {
}
