/*
 * Demo screen that combines an image banner, a BGARefreshLayout using GifRefreshHolder, and a
 * RecyclerView of DemoItem rows. onCreate finds the views, makes this activity the refresh
 * delegate and the adapter's listener for four interfaces, and seeds 10 items. f and g build their
 * new item lists at once, then post RefreshDataTask or LoadMoreDataTask to mHandler with a 2000 ms
 * delay. Those tasks read mRefreshLayout, mAdapter and mRv from this activity. mCount tracks how
 * many item names have been generated, so each new batch continues the numbering.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bingoogolapple.a.a.g;
import cn.bingoogolapple.a.a.h;
import cn.bingoogolapple.a.a.k;
import cn.bingoogolapple.a.a.l;
import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;

import java.util.ArrayList;
import java.util.List;

public class DemoActivity extends Activity implements g, h, k, l, BGARefreshLayout.a_2 {
    private BGABanner mBanner;
    RecyclerView mRv;
    BGARefreshLayout mRefreshLayout;
    DemoRecyclerAdapter mAdapter;

    /**
     * Count of generated items. f resets it to 0 and raises it to 20, and g numbers its next batch
     * starting from it.
     */
    private int mCount;
    List<DemoItem> mDemodatas;
    /**
     * A Handler built with no arguments uses the looper of the constructing thread, the main
     * thread for an activity, so delayed tasks update views on that thread.
     */
    Handler mHandler = new Handler();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mBanner = (BGABanner) findViewById(R.id.banner);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshLayout);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRefreshLayout.setDelegate(this);
        // true reaches GifRefreshHolder's super constructor as pinnedTime.
        mRefreshLayout.setRefreshViewHolder(new GifRefreshHolder(this, true));

        mBanner.setAdapter(new BannerImageLoader(this));

        List<String> imgs = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            imgs.add("aaa" + i);
            tips.add("bbb" + i);
        }

        // Three placeholder strings each for images and tips; the BannerImageLoader.a shown here
        // only attaches click listeners and does not read the model string.
        mBanner.setData(imgs, tips);


        // Each cast below picks the matching a overload. The activity implements all four
        // interfaces, so an uncast this would not select a single overload.
        mAdapter = new DemoRecyclerAdapter(mRv);
        //设置条目和子控件的点击、长按事件
        mAdapter.a((k) this);
        mAdapter.a((l) this);
        mAdapter.a((g) this);
        mAdapter.a((h) this);
        // mRv.a receives a DemoRecyclerCallback that holds this activity.
        mRv.a(new DemoRecyclerCallback(this));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(mAdapter);

        mDemodatas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DemoItem rvItem = new DemoItem("model " + i);
            mDemodatas.add(rvItem);
            // mCount ends at 10, so the first g call produces model 10 to model 29.
            mCount++;
        }

        mAdapter.setData(mDemodatas);
    }

    @Override public void f(BGARefreshLayout refreshLayout) {
        final List<DemoItem> datas = new ArrayList<>();
        mCount = 0;
        // mDemodatas is cleared but not refilled; the new items go only into the local datas list.
        mDemodatas.clear();
        // Builds model 0 to model 19 and leaves mCount at 20, which the next g call continues
        // from.
        for (int i = 0; i < 20; i++) {
            DemoItem reItem = new DemoItem("model " + i);
            datas.add(reItem);
            mCount++;
        }
        // 延时后结束下拉刷新
        mHandler.postDelayed(new RefreshDataTask(this, datas), 2000);
    }

    @Override public boolean g(BGARefreshLayout refreshLayout) {
        final List<DemoItem> datas = new ArrayList<>();
        // n snapshots mCount because the loop raises mCount, which would otherwise keep pushing
        // the bound up. Example: mCount 30 gives model 30 to model 49 and leaves mCount at 50.
        int n = mCount;
        for (int i = mCount; i < n + 20; i++) {
            DemoItem rvItem = new DemoItem("model " + i);
            datas.add(rvItem);
            mCount++;
        }

        // mCount has already advanced, so a second g call made before this task runs numbers its
        // batch after this one.
        mHandler.postDelayed(new LoadMoreDataTask(this, datas), 2000);
        // Returns true on every call, whatever the state.
        return true;
    }

    public void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //item的点击事件
    @Override public void c(ViewGroup parent, View itemView, int position) {
        showToast("你点击了第 " + position + "个");
    }

    @Override public boolean d(ViewGroup parent, View itemView, int position) {
        // Shows the position in a toast, then returns false.
        showToast("你长按了第 " + position + "个");
        return false;
    }

    //item上子控件的点击事件
    @Override public void a(ViewGroup parent, View childView, int position) {
        // Only R.id.iv and R.id.tv produce a toast, and these are the ids DemoRecyclerAdapter
        // passes to helper.bd. Any other id does nothing.
        switch (childView.getId()) {
        case R.id.iv:
            showToast("你点击了第 " + position + "个" + "childImageView");
            break;
        case R.id.tv:
            showToast("你点击了第 " + position + "个" + "childTextView");
            break;
        default:
            break;
        }
    }

    @Override public boolean b(ViewGroup parent, View childView, int position) {
        // Returns false and does nothing else.
        return false;
    }
}
