/*
 * Fills the header's weather views from the weather reply, showing the temperature with a smaller
 * unit suffix, a description and an icon. The reply is dropped if the activity is finishing or the
 * current user is anonymous. A success with no data hides the three views.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.WeatherMeta;
import com.dormevio.zhiyue.android.api.model.meta.WeatherMetaData;

import java.io.IOException;

class WeatherCallback extends com.okhttplib.a.e {

    final DistrictHeadView head;

    WeatherCallback(DistrictHeadView head) {
        this.head = head;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        if (head.activity == null || head.activity.isFinishing()) {
            return;
        }
        // The user is read again because a logout can happen between the request and the reply,
        // and anonymous users never get weather views.
        head.user = head.zhiyueModel.getUser();
        if (head.user.isAnonymous()) {
            return;
        }
        // Nothing changes unless aiU() is true, the bean is non-null and its code is 0. Any other
        // outcome leaves the views as they were.
        if (response.aiU()) {
            WeatherMeta resBean = (WeatherMeta) response.getData();
            if (resBean != null) {
                if (resBean.getCode() == 0) {
                    WeatherMetaData data = resBean.getData();
                    if (data != null) {
                        String temperature = data.getTemperature();
                        if (!TextUtils.isEmpty(temperature)) {
                            int len = temperature.length();
                            Spannable span = new SpannableString(temperature + "°C");
                            // 大小
                            span.setSpan(new AbsoluteSizeSpan(16, true), len, len + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            head.temperatureText.setText(span);
                        }

                        head.temperatureDescText.setText(data.getWeather());
                        // The image is loaded with no animation and with the source data kept in
                        // the disk cache.
                        com.bumptech.glide.Glide.with(head.activity).load(data.getWeatherImg()).dontAnimate()
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                                .into(head.weatherImage);
                        head.temperatureText.setVisibility(View.VISIBLE);
                        head.temperatureDescText.setVisibility(View.VISIBLE);
                        head.weatherImage.setVisibility(View.VISIBLE);
                    } else {
                        // A success code with no data hides all three views together, so no mix of
                        // old and new values is left showing.
                        head.temperatureText.setVisibility(View.GONE);
                        head.temperatureDescText.setVisibility(View.GONE);
                        head.weatherImage.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public Class parserResultBean() {
        // This must stay in step with the WeatherMeta cast applied to response.getData() in
        // onResponse.
        return WeatherMeta.class;
    }
}
