package com.dormevio.zhiyue.android.view.task;

import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the region list page by page in the background; the callback hears on the main thread.
 */
public class RegionService {

    /**
     * Static and single-threaded: every load, switch and search from any instance runs one at a
     * time, in the order submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final ZhiyueModel zhiyueModel;
    private final ZhiyueApplication application;
    /**
     * Callbacks are posted here so they always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RegionService(ZhiyueModel zhiyueModel, ZhiyueApplication application) {
        this.zhiyueModel = zhiyueModel;
        this.application = application;
    }

    /**
     * The first page. lbs is "lng,lat" to order the regions by distance, or "". isCache is the
     * caller's location setting; the server is asked either way.
     */
    public void loadRegions(String appId, String lbs, RegionFetchCallback callback, boolean isCache) {
        // page 1 marks the first load. isCache is not used in this call.
        load(appId, lbs, "", 1, callback);
    }

    /**
     * The page after last.
     */
    public void loadMoreRegions(String appId, String lbs, PortalRegions last, RegionFetchCallback callback) {
        // page 2 marks any later page, not its number. With last null this asks for the first page
        // again but still reports page 2.
        load(appId, lbs, last == null ? "" : last.getNext(), 2, callback);
    }

    private void load(final String appId, final String lbs, final String next, final int page,
                      final RegionFetchCallback callback) {
        // Called on the caller's thread before the request is queued.
        callback.onBegin();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PortalRegions regions = null;
                Exception error = null;
                try {
                    regions = zhiyueModel.getPortalRegions(appId, lbs, next);
                } catch (Exception e) {
                    error = e;
                }
                final PortalRegions result = regions;
                final Exception e = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // hasMore needs a result whose getLongNext() is above 0; a failed load
                        // always reports false.
                        callback.onLoaded(e, result, page, result != null && result.getLongNext() > 0);
                    }
                });
            }
        });
    }

    /**
     * Makes the region the user's own; the callback hears the region, or null when the server
     * refused it or could not be reached.
     */
    public void switchRegion(final String regionId, final RegionSwitchCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A refused switch and any exception both end as null, so the caller cannot tell
                // them apart.
                PortalRegion region = null;
                try {
                    region = zhiyueModel.switchRegion(regionId);
                } catch (Exception e) {
                    region = null;
                }
                final PortalRegion result = region;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRegionSwitched(result);
                    }
                });
            }
        });
    }

    /**
     * The regions of the portal whose name holds the keyword.
     */
    public void searchRegions(final String appId, final String keyword, final RegionFetchCallback callback) {
        callback.onBegin();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PortalRegions regions = null;
                Exception error = null;
                try {
                    regions = zhiyueModel.searchPortalRegions(appId, keyword);
                } catch (Exception e) {
                    error = e;
                }
                final PortalRegions result = regions;
                final Exception e = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A search is reported as page 1 and never has more.
                        callback.onLoaded(e, result, 1, false);
                    }
                });
            }
        });
    }

    public interface RegionSwitchCallback {
        void onRegionSwitched(PortalRegion region);
    }

    public interface RegionFetchCallback {
        void onBegin();

        /**
         * result is null when e is set; hasMore tells whether a next page exists.
         */
        void onLoaded(Exception e, PortalRegions result, int page, boolean hasMore);
    }
}
