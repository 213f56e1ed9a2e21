/* Stand-in for android-gif-drawable's GifImageView (the served aar decodes GIFs with native
   Android code, which cannot run on the JVM): a plain ImageView, so a GIF source shows as a still
   image (its first frame, if the platform decodes it at all). */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView, so unlike the library's GifImageView, a GIF source is never animated.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
