package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.List;
import java.util.Map;

/**
 * A tap on a navigation entry (grid icon, banner), with everything its target needs.
 */
public interface NavItemClickListener {

    /** How the jump value is read: a clip id, a web address or an app page name. */
    enum JumpType {
        CLIP, LINK, PAGE
    }

    /**
     * Implementations read jumpValue according to type. The other values are passed along for the
     * target screen.
     */
    void onNavItemClick(int typeId, String jumpValue, JumpType type, String source, String extValue1, String extValue2,
                        int pos, boolean idc, boolean shareEnabled, boolean urlEnabled, List<ClipMeta.Tag> tags,
                        boolean externalChain, Map<String, String> parameters);
}
