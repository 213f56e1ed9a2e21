/*
 * Handles a tap on the create-sort tab. It highlights that tab, shows only its icon, queries
 * products and records the chosen sort on the activity. The activity's ascending flag picks the
 * query order and is then inverted, so consecutive taps alternate between the two query variants.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ProductRequest;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {
    final ShopProductListActivity activity;
    /**
     * Icons of the three tabs; only createIcon stays visible after a tap.
     */
    final ImageView createIcon;
    final ImageView sellIcon;
    final ImageView stockIcon;

    TabClickListener(ShopProductListActivity activity, ImageView createIcon, ImageView sellIcon, ImageView stockIcon) {
        this.activity = activity;
        this.createIcon = createIcon;
        this.sellIcon = sellIcon;
        this.stockIcon = stockIcon;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((TextView) activity.findViewById(R.id.text_tag_create)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_c0));
        ((TextView) activity.findViewById(R.id.text_tag_sell)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        ((TextView) activity.findViewById(R.id.text_tag_stock)).setTextColor(activity.getActivity().getResources().getColor(R.color.iOS7_a));
        createIcon.setVisibility(View.VISIBLE);
        sellIcon.setVisibility(View.GONE);
        stockIcon.setVisibility(View.GONE);
        // E.g. with ascending true, the query gets "1" as its sixth argument, orderParam becomes
        // "1" and ascending turns false. The next tap sends "0" and sets ascending back to true.
        if (activity.ascending) {
            new ProductRequest(((ZhiyueApplication) activity.getApplication()).getModel()).queryProducts(activity.itemId, true, true, true, "1", "1", "-1", "-1", activity.new ListLoadCallback());
            activity.orderParam = "1";
            // The arrow follows updateIcon only when this tab was already the sort field, using
            // the flag's value before it is inverted. A switch from another tab always shows
            // ico_down_product.
            if (StringUtils.equals(activity.sortField, "1"))
                activity.updateIcon(createIcon, activity.ascending);
            else {
                createIcon.setImageResource(R.drawable.ico_down_product);
            }
            activity.ascending = false;
        } else {
            new ProductRequest(((ZhiyueApplication) activity.getApplication()).getModel()).queryProducts(activity.itemId, true, true, true, "1", "0", "-1", "-1", activity.new ListLoadCallback());
            activity.orderParam = "0";
            if (StringUtils.equals(activity.sortField, "1"))
                activity.updateIcon(createIcon, activity.ascending);
            else {
                createIcon.setImageResource(R.drawable.ico_down_product);
            }
            activity.ascending = true;
        }

        // This is set after the checks above, so they still see the previous sort field; the
        // search and filter flags are dropped.
        activity.sortField = "1";
        activity.hasSearch = false;
        activity.hasFilter = false;
        NBSEventTraceEngine.onClickEventExit();
    }
}
