/*
 * Shows the promotion release info as a list of titled rows. setupContent sets the adapter on the
 * list before asking the app model for the release info, with a callback holding this activity.
 * Each row shows its NormalMeta key, and a click goes to a MetaItemClickListener given the adapter
 * and that row's meta.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.vip.account.meta.NormalMeta;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion release info: three titled links, each opened in the in-app browser.
 */
public class BalanceOfPromotionRelaseActivity extends ZhiyueActivity {

    List<NormalMeta> mList = new ArrayList<>();
    /**
     * The three row titles, held as plain fields of the activity.
     */
    String firstKey = "推广说明";
    String secondKey = "发放规则";
    String thirdKey = "常见问题";
    ReleaseMetaAdapter metaAdapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BalanceOfPromotionRelaseActivity.class));
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balance_of_promotion_release);
        findViewById(R.id.btn_abopr_back).setOnClickListener(new ReleaseBackClickListener(this));
        metaAdapter = new ReleaseMetaAdapter(this);
        ((ListView) findViewById(R.id.lv_abopr_list)).setAdapter(metaAdapter);
        ZhiyueApplication.getInstance().getZhiyueModel().getPromotionReleaseInfo(new ReleaseInfoResponseCallback(this));
    }

    /**
     * One row per titled link.
     */
    static class ReleaseMetaAdapter extends ItemListAdapter<NormalMeta> {

        /**
         * A plain Context is kept because the adapter is static and has no outer activity, and
         * View.inflate needs one.
         */
        final Context activity;

        ReleaseMetaAdapter(Context activity) {
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a single TextView; a recycled view is cast directly, so
            // item_release_meta must have a TextView as its root.
            TextView view = (TextView) (convertView != null ? convertView
                    : View.inflate(activity, R.layout.item_release_meta, null));
            NormalMeta meta = items.get(position);
            view.setText(meta.getKey());
            view.setOnClickListener(new MetaItemClickListener(this, meta));
            return view;
        }
    }
}
