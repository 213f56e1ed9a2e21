/*
 * Clips the image through a view outline set up in the constructor. Type 1 gives a rounded
 * rectangle with borderRadius converted from dp (8 dp at density 2 gives 16 px). Any other type,
 * including the default 0, gives an oval the size of the view. Each setter calls
 * invalidateOutline, so the shape is recomputed and the change shows.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to a circle (avatars), or with type 1 to a rectangle with rounded corners of
 * the border radius (dp).
 */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (type == 1) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius * view.getResources().getDisplayMetrics().density);
                } else {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        setClipToOutline(true);
    }

    int type;
    int borderRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidateOutline();
    }

    public void setType(int type) {
        this.type = type;
        invalidateOutline();
    }
}
