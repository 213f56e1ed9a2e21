/*
 * Shows first-level areas in a vertical list and returns the one the user taps to the caller as an
 * activity result. start() opens it with request code 113. setupContent builds the title bar and
 * the list, then asks the model for the areas through AreaCallback. A tap returns RESULT_OK with
 * the position and the item; leaving through finish() reports RESULT_CANCELED.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.a.a.k;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.adapter.CityListAdapter;

import java.io.Serializable;

public class SquareLocationSelectActivity extends ZhiyueSlideActivity implements k {

    CityListAdapter adapter;
    RecyclerView recyclerView;

    private BGARefreshLayout refreshLayout;

    public static void start(Activity activity, int postion) {

        Intent intent = new Intent(activity, SquareLocationSelectActivity.class);
        intent.putExtra("POSTION", postion);
        // The caller matches request code 113 in onActivityResult to read the CITY_ITEM and
        // POSTION extras.
        activity.startActivityForResult(intent, 113);

    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        // The layout must be set before the title bar and list look up their views, and the list
        // listener must be in place before the areas load.
        setContentView(R.layout.activity_square_select_main);
        initTitleBar();
        initRecyclerView();
        loadFirstLevelArea();
    }

    int postion;

    private void loadFirstLevelArea() {
        // -1 means no selection until an item is tapped.
        postion = -1;
        ZhiyueApplication application = ZhiyueApplication.getInstance();
        ZhiyueModel zhiyueModel = application.getZhiyueModel();
        zhiyueModel.getFirstLevelArea(this, new AreaCallback(this));
    }

    private void initRecyclerView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bgarl_assm);
        // Pull-down refresh is off, so the list is filled only by the first-level area request.
        refreshLayout.setPullDownRefreshEnable(false);
        recyclerView = (RecyclerView) findViewById(R.id.rv_assm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CityListAdapter(recyclerView, R.layout.textview_city);
        // Taps reach c() because this activity is the item listener.
        adapter.setOnItemClickListener(this);
    }

    private void initTitleBar() {
        View back = findViewById(R.id.iv_amw_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the finish() override, so the back button reports RESULT_CANCELED.
                finish();
            }
        });

        TextView tv_amw_title = (TextView) findViewById(R.id.tv_amw_title);
        tv_amw_title.setText("选择所在区域");
        findViewById(R.id.tv_hnw_title_right).setVisibility(View.GONE);
    }

    /**
     * Item click from the list library's listener: returns RESULT_OK with the item. It calls
     * super.finish() so that the override below does not replace the result.
     */
    @Override
    public void c(ViewGroup parent, View view, int position) {
        view.setSelected(true);
        postion = position;
        // FixNavActivity is only the component of this intent; the intent serves as result data
        // and is never started.
        Intent intent = new Intent(this, FixNavActivity.class);
        intent.putExtra("POSTION", position);
        // The item is cast to Serializable to fit into the extra, so an item that does not
        // implement it throws here.
        intent.putExtra("CITY_ITEM", (Serializable) adapter.getItem(position));
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void finish() {
        // Any other way of closing, such as back, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.finish();
    }
}
