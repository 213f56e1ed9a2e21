package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.ItemTypeMetas;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Users' activities of each type, as loaded page by page; the pages loaded so far are kept.
 */
public class UserActivitysManager {

    private final ZhiyueModel model;
    /**
     * Keyed by userId + "/" + type, so each user's type has its own pages.
     */
    private final Map<String, ItemTypeMetas> loaded = new HashMap<>();

    public UserActivitysManager(ZhiyueModel model) {
        this.model = model;
    }

    public synchronized void clean(String userId, String type) {
        loaded.remove(userId + "/" + type);
    }

    /**
     * The first page, which replaces what was kept.
     */
    public ItemTypeMetas loadUserActivitiesNew(String userId, String type, int size) throws Exception {
        // The server call runs outside the lock, so readers are not held up while it loads.
        ItemTypeMetas page = model.getUserActivities(userId, type, 0, size);
        synchronized (this) {
            loaded.put(userId + "/" + type, page);
        }
        return page;
    }

    /**
     * The page after those kept, added to them; answers how many came.
     */
    public int loadUserActivitiesMore(String userId, String type, int size) throws Exception {
        ItemTypeMetas kept = getActivities(userId, type);
        // Nothing kept yet: this loads the first page instead and answers its size.
        if (kept == null) {
            return loadUserActivitiesNew(userId, type, size).size();
        }
        // The kept page's next value says where the following page starts.
        ItemTypeMetas page = model.getUserActivities(userId, type, kept.getLongNext(), size);
        // Counted before the merge, so this is only the new items.
        int count = page.size();
        synchronized (this) {
            // Kept items go in front, so the stored page holds all items in order and carries the
            // newest next value.
            page.getItems().addAll(0, kept.getItems());
            loaded.put(userId + "/" + type, page);
        }
        return count;
    }

    public synchronized ItemTypeMetas getActivities(String userId, String type) {
        return loaded.get(userId + "/" + type);
    }
}
