package com.dormevio.zhiyue.android.view.cue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * The small cues on bottom-bar items: a dot when a clip has new items.
 */
public class CueHelper {

    public static void bindClipCue(Context context, ViewGroup itemView, ClipMeta clip) {
        View cue = itemView.findViewById(R.id.cue_round);
        // An item layout without R.id.cue_round is left untouched.
        if (cue != null) {
            // Shown only for a clip whose cue count is above 0. A null clip hides it.
            cue.setVisibility(clip != null && clip.getCue() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The round cue of an item with no clip starts hidden. */
    public static void bindRoundCue(Context context, ImageView cue) {
        if (cue != null) {
            // Hidden from the start; a null view is ignored.
            cue.setVisibility(View.GONE);
        }
    }
}
