package com.dormevio.zhiyue.android.utils.bitmap;

public class ImageSizeUtils {

    /**
     * Scales width x height to the target width, keeping the aspect ratio. A size with a zero
     * side is returned as the target width by zero.
     */
    public static ImageSize scaleToWidth(int width, int height, int targetWidth) {
        ImageSize size = new ImageSize();
        size.width = targetWidth;
        // For example, 400x300 scaled to 200 gives 150, and 3x2 scaled to 100 gives 66.67, which
        // rounds to 67.
        size.height = width <= 0 ? 0 : Math.round((float) height * targetWidth / width);
        return size;
    }

    public static class ImageSize {
        public int width;
        public int height;
    }
}
