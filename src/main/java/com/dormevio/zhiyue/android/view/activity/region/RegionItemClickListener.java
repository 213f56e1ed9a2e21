/*
 * Handles a tap on a region row. It skips regions without an app id, then picks one of four
 * confirm dialogs by app mode, the finish-after-switch setting, login state and whether the
 * region's app id matches the running app. Each dialog's confirm listener keeps this object as its
 * parent and reads region and callback from it. The RegionService built here performs the switch
 * and sends the result to callback. No switch happens until the user confirms.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionItemClickListener implements View.OnClickListener {

    /**
     * Row holder; gives access to the adapter's application, activity and inflater.
     */
    final RegionListAdapter.RegionViewHolder holder;
    final PortalRegion region;
    /**
     * Receives the switch result; RegionListAdapter passes a RegionSelectHandler here.
     */
    final RegionService.RegionSwitchCallback callback;

    RegionItemClickListener(final RegionListAdapter.RegionViewHolder holder, final PortalRegion region,
                            final RegionService.RegionSwitchCallback callback) {
        this.holder = holder;
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A region with a blank app id cannot be switched to, so the click ends here. The exit
        // call is repeated because the method returns early.
        if (StringUtils.isBlank(region.getAppId())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // App mode 5 is checked before every other condition below.
        boolean autoSwitcher = holder.adapter.application.getAppSettings().getAppMode() == 5;
        if (autoSwitcher) {
            RegionService switcher = new RegionService(holder.adapter.application.getZhiyueModel(), holder.adapter.application);
            ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater, holder.adapter.activity.getString(R.string.region_confirm_title),
                    String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                    holder.adapter.activity.getString(R.string.region_confirm_btn), true, new ConfirmRegionSwitchListener(
                            this, switcher
                    ));
        } else {
            // This branch is taken when the application does not finish after a switch, or when
            // app mode is 4 and a user is logged in. For example, with finishAfterSwitch true,
            // mode 4 and no login, control falls through to the app id comparison.
            if (!holder.adapter.application.isFinishAfterSwitch() || (holder.adapter.application.getAppSettings().getAppMode()
                    == 4 && holder.adapter.application.getUserManager().isUserLoggedIn())) {
                RegionService switcher = new RegionService(holder.adapter.application.getZhiyueModel(), holder.adapter.application);
                ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                        holder.adapter.activity.getString(R.string.region_confirm_title),
                        String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                        holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                        new ConfirmFallbackSwitchListener(this, switcher));
            } else {
                // Reached only when finishAfterSwitch is true. The message names the region only
                // when the app stays the same.
                if (StringUtils.equals(holder.adapter.application.getAppId(), region.getAppId())) {
                    // The model comes from the root activity's parent activity when one exists,
                    // else from the application. The two branches above use the application's
                    // model directly.
                    ZhiyueActivity zhiyueActivity = holder.adapter.application.getRootActivity().getParentActivity();
                    ZhiyueModel zhiyueModel;
                    if (zhiyueActivity != null) {
                        zhiyueModel = zhiyueActivity.getZhiyueModel();
                    } else {
                        zhiyueModel = holder.adapter.application.getZhiyueModel();
                    }
                    RegionService switcher = new RegionService(zhiyueModel, holder.adapter.application);
                    ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                            holder.adapter.activity.getString(R.string.region_confirm_title),
                            String.format(holder.adapter.activity.getString(R.string.region_confirm), region.getName()),
                            holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                            new ConfirmSameAppSwitchListener(this, switcher));
                } else {
                    ZhiyueActivity zhiyueActivity = holder.adapter.application.getRootActivity().getParentActivity();
                    ZhiyueModel zhiyueModel;
                    if (zhiyueActivity != null) {
                        zhiyueModel = zhiyueActivity.getZhiyueModel();
                    } else {
                        zhiyueModel = holder.adapter.application.getZhiyueModel();
                    }
                    RegionService switcher = new RegionService(zhiyueModel, holder.adapter.application);
                    // Uses the app-change text, which does not include the region name.
                    ConfirmDialog.show(holder.adapter.activity, holder.adapter.inflater,
                            holder.adapter.activity.getString(R.string.region_confirm_title),
                            holder.adapter.activity.getString(R.string.region_app_change_confirm),
                            holder.adapter.activity.getString(R.string.region_confirm_btn), true,
                            new ConfirmAppChangeSwitchListener(this, switcher));
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
