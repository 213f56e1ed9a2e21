/*
 * Resizes the presenter's level icon once its bitmap has loaded, keeping the image's aspect ratio
 * at a fixed height; load failures are left to the image library's default handling.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dormevio.zhiyue.android.ZhiyueApplication;

class AvatarImageLoadListener implements RequestListener<String, Bitmap>
{
    final OtherProfileHeaderPresenter parent;
    
    AvatarImageLoadListener(OtherProfileHeaderPresenter parent)
    {
        this.parent = parent;
    }

    @Override
    public boolean onException(Exception e, String model,
            Target<Bitmap> target, boolean isFirstResource)
    {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model,
            Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
    {
        if (resource != null && resource.getWidth() > 0
                && resource.getHeight() > 0)
        {
            // 图标高度固定为 14dp，宽度按图片比例计算
            int width = (int) (((float) resource
                    .getWidth() / resource
                    .getHeight()) 
                    * (14.0F * ZhiyueApplication.getInstance().getDisplayMetrics().density)
                    + 0.5);

            // Example: a 200×100 bitmap at density 2 gives 2.0 × 28 + 0.5 = 56.5, truncated to 56
            // px, so the +0.5 rounds to the nearest pixel.
            parent.levelIcon.getLayoutParams().width = width;
        }
        // Returning false lets the library still deliver the bitmap to its target.
        return false;
    }
    
}
