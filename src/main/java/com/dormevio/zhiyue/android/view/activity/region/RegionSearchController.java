/*
 * Opens a full-screen dialog with a keyword box and a result list, and fills the list from a
 * region search. show must run before search, since search writes into the adapter that show
 * creates; each show builds a new dialog and adapter. The adapter gets the host controller, the
 * selected region id and the dialog as well.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainController;
import com.dormevio.zhiyue.android.view.task.RegionService;

/**
 * Region search: a keyword box over a list of the portal's regions whose name holds it; a found
 * region is switched to as from the region list.
 */
class RegionSearchController {

    final LayoutInflater inflater;
    final ZhiyueApplication application;
    final Activity activity;
    Dialog dialog;
    RegionListAdapter adapter;

    RegionSearchController(LayoutInflater inflater, ZhiyueApplication application, Activity activity) {
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
    }

    void show(MainController host, String selectedRegionId) {
        // No parent is given; setContentView attaches the view to the dialog.
        View view = inflater.inflate(R.layout.region_search, null);
        // This theme has no title bar.
        dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(view);
        final EditText keyword = (EditText) view.findViewById(R.id.et_region_search);
        // Starts with no regions until a search answers.
        adapter = new RegionListAdapter(null, inflater, application, activity, host, false, selectedRegionId, dialog);
        ((ListView) view.findViewById(R.id.lv_region_search)).setAdapter(adapter);
        view.findViewById(R.id.btn_region_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so "  park " searches "park"; an empty keyword is still
                // sent.
                search(keyword.getText().toString().trim());
            }
        });
        dialog.show();
    }

    void search(String keyword) {
        // The list's portal, when searched from a portal's region list.
        String appId = activity instanceof PortalRegionListActivity ? ((PortalRegionListActivity) activity).presenter.appId
                : application.getAppId();
        // A new RegionService for each search; the answer lands in the adapter of the last show.
        new RegionService(application.getZhiyueModel(), application).searchRegions(appId, keyword,
                new RegionService.RegionFetchCallback() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onLoaded(Exception e, PortalRegions result, int page, boolean hasMore) {
                        // On failure a toast shows and the previous results stay in the list.
                        if (e != null) {
                            ToastUtils.show(activity, R.string.get_fail);
                            return;
                        }
                        // Each answer replaces whatever the list showed before.
                        adapter.updateRegions(result.getItems(), true);
                    }
                });
    }
}
