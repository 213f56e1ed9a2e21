package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's clips, in the server's order.
 */
public class ClipMetaList extends ArrayList<ClipMeta> {

    /** The clips of the bottom bar, in order; the centre clip is not one of them. */
    public List<ClipMeta> getFixClip() {
        List<ClipMeta> fixed = new ArrayList<>();
        for (ClipMeta clip : this) {
            // A fixed clip that is also the centre is left out here.
            if (clip.isFix() && !clip.isCenter()) {
                fixed.add(clip);
            }
        }
        return fixed;
    }

    /** The clip in the middle of the bottom bar, or null when the app has none. */
    public ClipMeta getCenterClipMeta() {
        for (ClipMeta clip : this) {
            if (clip.isCenter()) {
                // With several centre clips, the first in server order wins.
                return clip;
            }
        }
        return null;
    }

    /** The clips outside the bottom bar, reached through the collection button. */
    public List<ClipMeta> getCollectionClips() {
        List<ClipMeta> others = new ArrayList<>();
        for (ClipMeta clip : this) {
            // Neither fixed nor centre: such a clip appears in exactly one of the three lists.
            if (!clip.isFix() && !clip.isCenter()) {
                others.add(clip);
            }
        }
        return others;
    }

    public ClipMeta findById(String id) {
        for (ClipMeta clip : this) {
            // A null id matches nothing, and a clip with a null id is never found.
            if (id != null && id.equals(clip.getId())) {
                return clip;
            }
        }
        return null;
    }
}
