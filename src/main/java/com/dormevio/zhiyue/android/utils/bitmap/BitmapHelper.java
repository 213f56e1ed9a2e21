package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding and turning of picked photos.
 */
public class BitmapHelper {

    /**
     * Decodes a file path or a file/content uri, scaled down by powers of two to about the given
     * size; null when it does not decode.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the size and decodes no pixels.
            bounds.inJustDecodeBounds = true;
            decode(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample while the halved image still meets the asked size on both sides.
            // 4000x3000 asked for 1000x750 gives 4, decoding 1000x750.
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            return decode(path, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A picked image's bytes: a file path, or a file:// or content:// uri. */
    public static InputStream openImage(String path) throws IOException {
        Uri uri = Uri.parse(path);
        return uri.getScheme() == null ? new FileInputStream(path)
                : "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : ZhiyueApplication.getInstance().getContentResolver().openInputStream(uri);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        // The stream is opened anew for each pass, since the bounds pass has already read it.
        InputStream in = openImage(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The content resolver may give null instead of a stream, so the stream is closed only
            // when there is one.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * The bitmap turned by the given degrees; the same bitmap when there is nothing to turn.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Also covers 360, -360 and every other whole turn.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            // filter true smooths the turned image. Width and height swap for 90 and 270 degrees.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (RuntimeException e) {
            // Bad arguments give null; the source bitmap is left as it is.
            return null;
        }
    }

    /**
     * The bitmap in full-colour form (ARGB_8888), as posted images are sent; the same bitmap when
     * it already is.
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        // The copy is immutable. The original is not recycled and stays the caller's to free.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
