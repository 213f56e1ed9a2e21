/*
 * Refresh view holder that inflates R.layout.ll once and toggles two views inside it: a static
 * image whose scale follows the pull, and a GIF view. fz, fA and fC show the image and hide the
 * GIF, fB shows only the GIF, and fy hides both. The other overrides dereference imageView and
 * gifView, which only fx assigns, so fx must have run before any of them.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;

import pl.droidsonroids.gif.GifImageView;

public class GifRefreshHolder extends cn.bingoogolapple.refreshlayout.i {

    GifImageView gifView;
    ImageView imageView;

    public GifRefreshHolder(Context context, boolean pinnedTime) {
        super(context, pinnedTime);
    }

    @Override
    public View fx() {
        // oC is built on the first call and reused afterwards; later calls return the same view.
        if (oC == null) {
            oC = View.inflate(mContext, R.layout.ll, null);
            // The background starts transparent. px and then py replace it when they are not -1,
            // so py wins if both are set.
            oC.setBackgroundColor(Color.TRANSPARENT);
            if (px != -1) {
                oC.setBackgroundResource(px);
            }
            if (py != -1) {
                oC.setBackgroundResource(py);
            }
            imageView = (ImageView) oC.findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
            gifView = (GifImageView) oC.findViewById(R.id.giv_ll);
        }

        return oC;
    }

    @Override
    public void c(float percent, int maxDistance) {
        // Scale moves linearly from 0.2 to 1.0: percent 0 gives 0.2, 0.5 gives 0.2 + 0.4 = 0.6,
        // and 1 gives 1.0.
        float value = 0.2f + 0.8f * percent;
        imageView.setScaleX(value);
        imageView.setScaleY(value);

        Log.d("GifViewHolder", "handleScale");
    }

    @Override
    public void fy() {
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        Log.d("GifViewHolder", "changeToIdle");
    }

    @Override
    public void fz() {
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        Log.d("GifViewHolder", "changeToPullDown");
    }

    @Override
    public void fA() {
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        Log.d("GifViewHolder", "changeToReleaseRefresh");
    }

    @Override
    public void fB() {
        imageView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);
        Log.d("GifViewHolder", "changeToRefreshing");
    }

    @Override
    public void fC() {
        imageView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        Log.d("GifViewHolder", "onEndRefreshing");
    }

}
