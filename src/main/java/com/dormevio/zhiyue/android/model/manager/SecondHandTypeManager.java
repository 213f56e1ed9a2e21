package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods categories of a clip, loaded once, and the sub-categories of each.
 */
public class SecondHandTypeManager {

    private final ZhiyueModel model;
    /**
     * Volatile so a list loaded on a worker thread is seen by readers on other threads. It starts
     * empty, so the getters work before any load.
     */
    private volatile List<SecondHandType> types = new ArrayList<>();

    public SecondHandTypeManager(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * Loads the clip's categories (off the main thread); true when they are in.
     */
    public Boolean getAllSecondHandTypes(String clipId) throws Exception {
        // Replaces the whole list; nothing from an earlier clip is kept.
        types = model.getSecondHandTypes(clipId);
        return Boolean.TRUE;
    }

    public List<IdNameMeta> getSortList() {
        // A copy, typed as the IdNameMeta base, so callers cannot change the loaded list through
        // it.
        return new ArrayList<IdNameMeta>(types);
    }

    public List<IdNameMeta> getSortSubList(String id) {
        for (SecondHandType type : types) {
            if (type.getId().equals(id)) {
                return type.getSubs();
            }
        }
        // An unknown id gives an empty list rather than null.
        return new ArrayList<>();
    }
}
