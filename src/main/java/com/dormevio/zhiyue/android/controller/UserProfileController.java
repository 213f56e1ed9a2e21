/*
 * Drives a profile screen's list. The constructor builds the header from the presenter, fills it
 * with the user and attaches it to the list. load() then fetches activities of one type on a
 * background task through the shared activity manager and shows their titles in a plain string
 * adapter. Paging follows a cursor: a positive next cursor installs a load-more listener that
 * calls load(false), and any other value marks the list complete. The hosting activity must be an
 * OtherUserInfoActivity, because the constructor casts it to read its progress listener.
 */
package com.dormevio.zhiyue.android.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.manager.UserActivitysManager;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.vip.OtherProfileHeaderPresenter;
import com.dormevio.zhiyue.android.view.activity.vip.OtherUserInfoActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.AsyncCommitTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile in a list: the profile header on top, then the user's activities of one type,
 * paged from the server.
 */
public class UserProfileController {

    private static final int PAGE_SIZE = 20;

    final Activity activity;
    final LoadMoreListView listView;
    final String userId;
    final String type;
    final View headerView;
    final ArrayAdapter<String> adapter;
    final UserActivitysManager manager;
    final OtherProfileHeaderPresenter presenter;

    public UserProfileController(Activity activity, LoadMoreListView listView, String userId, String type, User user) {
        this.activity = activity;
        this.listView = listView;
        this.userId = userId;
        this.type = type;
        this.manager = ZhiyueApplication.getInstance().getZhiyueModel().getUserActivitysManager();
        presenter = new OtherProfileHeaderPresenter(activity, ((OtherUserInfoActivity) activity).progressListener);
        headerView = presenter.getHeaderView();
        ((TextView) headerView.findViewById(R.id.tv_loph_name_and_gender)).setText(user.getName());
        presenter.bindUser(user);
        // Starts empty; each successful load replaces its whole contents.
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // Prevents a second header when a new controller is built for a list that already has one.
        // The check counts any header, so an unrelated existing header also stops this one from
        // being added.
        if (listView.getRefreshableView().getHeaderViewsCount() == 0) {
            listView.getRefreshableView().addHeaderView(headerView);
        }
        listView.getRefreshableView().setAdapter(adapter);
    }

    public View getHeaderView() {
        return headerView;
    }

    public OtherProfileHeaderPresenter getPresenter() {
        return presenter;
    }

    /**
     * The first page (refresh drops what was kept), or the next one.
     */
    public void load(final boolean refresh) {
        new AsyncCommitTask<ItemTypeMetas>() {
            @Override
            protected void query(QueryResult r) throws Exception {
                if (refresh) {
                    // A refresh drops the cached pages for this user and type before fetching the
                    // first page again, so stale items are not kept.
                    manager.clean(userId, type);
                    manager.loadUserActivitiesNew(userId, type, PAGE_SIZE);
                } else {
                    manager.loadUserActivitiesMore(userId, type, PAGE_SIZE);
                }
                // This is the manager's accumulated list for this user and type, not just the new
                // page, which is why the handler clears the adapter and refills it.
                r.result = manager.getActivities(userId, type);
            }
        }.setCallback(new AsyncCommitTask.DataLoadCallback() {
            @Override
            public void onBegin() {
                listView.setLoadingData();
            }

            @Override
            public void handle(Exception e, Object result, int flag) {
                ItemTypeMetas metas = (ItemTypeMetas) result;
                // A failure is shown the same way as the end of the list.
                if (e != null || metas == null) {
                    listView.setNoMoreData();
                    return;
                }
                List<String> titles = new ArrayList<String>();
                for (VoArticleDetail item : metas.getItems()) {
                    titles.add(item.getTitle());
                }
                adapter.clear();
                adapter.addAll(titles);
                // A next cursor of zero or less means there is no further page; for example, next
                // 0 after the last page ends paging.
                if (metas.getLongNext() > 0) {
                    listView.setMore(new LoadMoreListView.LoadMoreListener() {
                        @Override
                        public boolean onLoadMore() {
                            load(false);
                            return true;
                        }
                    });
                } else {
                    listView.setNoMoreData();
                }
            }
        }).execute();
    }
}
