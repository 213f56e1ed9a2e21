/*
 * Asks the user to complete their profile above a list of regions: creating the dialog starts the
 * region load with the fragment as its callback, and both a load result and selectRegion rebuild
 * the list's adapter, the latter after storing the region on the model's user.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.view.activity.region.RegionGuideAdapter;
import com.dormevio.zhiyue.android.view.task.RegionService;

import java.util.List;

/**
 * Asks a signed-in user to complete the profile (region, birthday, avatar), over the guide list of
 * the app's regions with the user's marked.
 */
public class GuideDialog extends DialogFragment implements RegionService.RegionFetchCallback {

    ListView regionList;
    List<PortalRegion> regions;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZhiyueApplication app = ZhiyueApplication.getInstance();
        regionList = new ListView(getActivity());
        regionList.setId(android.R.id.list);
        // The load starts before the dialog exists, so its callback can arrive at any time after
        // this returns.
        new RegionService(app.getZhiyueModel(), app).loadRegions(app.getAppId(), "", this, false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.guide_complete_profile)
                .setView(regionList)
                .setPositiveButton(R.string.btn_ok, null)
                .create();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onLoaded(Exception e, PortalRegions result, int page, boolean hasMore) {
        // The error is not looked at; a missing result leaves regions null, which is still passed
        // to the adapter.
        regions = result == null ? null : result.getItems();
        showRegions();
    }

    void showRegions() {
        // The callback can arrive after the fragment has left its activity, and the list is then
        // left unchanged.
        if (getActivity() != null) {
            regionList.setAdapter(new RegionGuideAdapter(regions, getActivity().getLayoutInflater(),
                    ZhiyueApplication.getInstance(), getActivity(), null, true));
        }
    }

    /** The region the user chose from the search while the guide was open takes the mark. */
    public void selectRegion(PortalRegion region) {
        ZhiyueApplication.getInstance().getZhiyueModel().getUser().setRegion(region);
        showRegions();
    }
}
