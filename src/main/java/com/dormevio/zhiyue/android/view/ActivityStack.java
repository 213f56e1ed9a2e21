package com.dormevio.zhiyue.android.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, oldest first.
 */
public class ActivityStack {

    /**
     * One stack for the whole app. Every method locks on this instance.
     */
    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public synchronized void add(Activity activity) {
        // Removing first keeps each screen in the list only once and moves a re-added screen to
        // the top.
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Starts a fresh launch: every screen but the newest is finished and dropped.
     */
    public synchronized void reset() {
        // Always drops the oldest screen first. With zero or one screen, nothing happens.
        while (activities.size() > 1) {
            Activity old = activities.remove(0);
            // A screen that is already closing is dropped without a second finish().
            if (!old.isFinishing()) {
                old.finish();
            }
        }
    }

    /**
     * Main may be entered from the newest screen only, while it is not closing; screens above it
     * that are closing (their result comes before their onDestroy) do not count.
     */
    public synchronized boolean canEnterMain(Activity activity) {
        // Walks down from the top to the given screen. Any screen above it that is not closing
        // refuses entry.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i) != activity; i--) {
            if (!activities.get(i).isFinishing()) {
                return false;
            }
        }
        // Also returns false when the screen is not in the stack or is closing itself.
        return activities.contains(activity) && !activity.isFinishing();
    }

    /**
     * Closes every open screen (the app exits).
     */
    public synchronized void finishAll() {
        // The loop runs over a copy, so it does not fail if the list changes while screens finish.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, whatever remove() calls come later.
        activities.clear();
    }

    /** The screen shown last, or null. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The screen under the top one, or null. */
    public synchronized Activity getPreviousActivity() {
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }
}
