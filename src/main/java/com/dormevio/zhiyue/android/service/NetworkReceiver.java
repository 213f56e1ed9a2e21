/*
 * Keeps at most one connectivity-change broadcast receiver registered for the process. The
 * receiver is built from the current ZhiyueActivity's model, bitmap loader, article transform and
 * show type. register and unregister both run under a static lock. A receiver is unregistered only
 * through the context it was registered with. setEnabled(true) turns bitmap loading back on
 * through the live receiver.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dormevio.zhiyue.android.ZhiyueActivity;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

@Deprecated
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Shared by register, unregister and setEnabled; each of them reads and writes it only while
     * holding lock.
     */
    private static NetworkReceiver instance = null;
    private static boolean enabled = true;
    private static Object lock = new Object();

    private final Context context;
    private final BitmapLoader bitmapHelper;
    private final ZhiyueModel zhiyueModel;
    private final int showType;
    private final ArticleContentTransform articleTransform;
    private long createdTime = System.currentTimeMillis();

    public NetworkReceiver(Context context, ZhiyueModel zhiyueModel,
                           BitmapLoader bitmapHelper, ArticleContentTransform articleTransform,
                           int showType) {
        this.context = context;
        this.zhiyueModel = zhiyueModel;
        this.bitmapHelper = bitmapHelper;
        this.articleTransform = articleTransform;
        this.showType = showType;
    }

    /**
     * Registers a single process-wide receiver; a new screen takes it over from an older one.
     */
    public static void register(ZhiyueActivity activity) {
        synchronized (lock) {
            // Contexts are compared by reference. For example, screen A registers and then screen
            // B registers. A's receiver is unregistered through A's context, instance becomes
            // null, and a new receiver is registered on B.
            if (instance != null && instance.getContext() != activity.getContext()) {
                unregister(instance.getContext());
            }
            if (instance == null) {
                ZhiyueModel zhiyueModel = activity.getZhiyueModel();
                BitmapLoader bitmapHelper = activity.getBitmapLoader();
                ArticleContentTransform articleTransform = activity
                        .getArticleContentTransform();
                int showType = activity.getShowType();
                AppLog.i("NetworkReceiver",
                        "register receiver android.net.conn.CONNECTIVITY_CHANGE");
                instance = new NetworkReceiver(activity.getContext(),
                        zhiyueModel, bitmapHelper, articleTransform, showType);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Priority 1000 places this receiver ahead of lower-priority receivers for ordered
                // broadcasts.
                filter.setPriority(1000);
                activity.getContext().registerReceiver(instance, filter);
            } else {
                AppLog.i("NetworkReceiver", "receiver all ready registed");
            }
        }
    }

    /**
     * Unregisters the receiver only when it was registered with this context. If that context is
     * null, the instance is kept.
     */
    public static void unregister(Context context) {
        synchronized (lock) {
            if (instance != null) {
                // Also a reference comparison: after screen B has taken over, unregister called
                // with A's context leaves B's receiver in place.
                if (instance.getContext() != null && instance.getContext() == context) {
                    instance.getContext().unregisterReceiver(instance);
                    instance = null;
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        synchronized (lock) {
            NetworkReceiver.enabled = enabled;
            // Passing false only stores the flag. Passing true also re-enables bitmap loading when
            // a receiver exists.
            if (enabled && instance != null) {
                instance.refresh();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Turns loading back on in the BitmapLoader captured at construction.
     */
    public void refresh() {
        bitmapHelper.setLoadEnabled(true);
    }

    public Context getContext() {
        return context;
    }
}
