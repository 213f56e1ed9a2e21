/*
 * Receives the result of a region switch started from the list and completes the selection. A null
 * region shows a failure toast. In app mode 3 with a region from another app id, it stores that
 * app id and switches app, finishing the root activity if the application finishes after a switch.
 * Otherwise it returns the region as JSON to the caller and reloads the clip list in the
 * background. Afterwards a FixNavActivity keeps running and passes the region to its guide dialog,
 * while any other activity is finished.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.api.model.exception.JsonException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.navigation.ActivityNavigator;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.dormevio.zhiyue.android.view.task.ClipListTask;
import com.dormevio.zhiyue.android.view.task.RegionService;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSelectHandler implements RegionService.RegionSwitchCallback {

    final RegionListAdapter.RegionViewHolder holder;

    RegionSelectHandler(final RegionListAdapter.RegionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRegionSwitched(PortalRegion p) {
        if (p == null) {
            ToastUtils.show(holder.adapter.activity, R.string.set_region_failed);
        } else {
            boolean multiApp = holder.adapter.application.getAppSettings().getAppMode() == 3;
            if (multiApp && !StringUtils.equals(holder.adapter.application.getAppId(), p.getAppId())) {
                holder.adapter.application.getPreferences().setRegionAppId(p.getAppId());

                // The root activity and the finish flag are read before switchApp is called and
                // used after it.
                final ZhiyueActivity rootActivity = holder.adapter.application.getRootActivity();
                boolean finishAfterSwitch = holder.adapter.application.isFinishAfterSwitch();

                ActivityNavigator.switchApp(holder.adapter.activity, p.getAppId());

                // Result code 10 is set in this branch with no intent attached.
                holder.adapter.activity.setResult(10);
                if (finishAfterSwitch) {
                    rootActivity.onTerminate();
                    rootActivity.finish();
                }
            } else {
                Intent intent = new Intent();
                // If encoding fails, the PORTAL_REGION extra is still set, but to an empty string.
                String regionString = "";
                try {
                    regionString = JsonUtils.JsonEncoder.toJson(p);
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PORTAL_REGION", regionString);
                holder.adapter.activity.setResult(Activity.RESULT_OK, intent);
                holder.adapter.application.setRegionChanged(true);

                // Reload the clip list; the result is ignored
                try {
                    // Uses the REMOTE_FIRST policy with the display size. Any exception from
                    // building or starting the task is caught and dropped, so the selection still
                    // completes.
                    ClipListTask task = new ClipListTask(holder.adapter.application.getZhiyueModel(),
                            DataSourcePolicy.REMOTE_FIRST, holder.adapter.application.getDisplayWidth(),
                            holder.adapter.application.getDisplayHeight(), true)
                            .setCallback(new IgnoreClipListCallback(this));
                    Void[] params = new Void[0];
                    // A task that is an AsyncTask goes through the trace engine's execute wrapper;
                    // any other task is executed directly.
                    if (!(task instanceof AsyncTask)) {
                        task.execute(params);
                    } else {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
                    }
                } catch (Exception e) {
                }
            }
            // Runs after either branch above, so even after an app switch a non-FixNav activity is
            // finished.
            if (holder.adapter.activity instanceof FixNavActivity) {
                if (holder.adapter.pendingDialog != null) {
                    holder.adapter.pendingDialog.dismiss();
                }

                GuideDialog guideDialog = ((FixNavActivity) holder.adapter.activity).getGuideDialog();
                // The guide dialog gets the region only while it is added.
                if (guideDialog != null && guideDialog.isAdded()) {
                    guideDialog.selectRegion(p);
                }
            } else {
                holder.adapter.activity.finish();
            }
        }
    }
}
