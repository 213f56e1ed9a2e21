package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;

/**
 * The app's clips, in the server's order.
 */
public class ClipMetaList extends ArrayList<ClipMeta> {
}
