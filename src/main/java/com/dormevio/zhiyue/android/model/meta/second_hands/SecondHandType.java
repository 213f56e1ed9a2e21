package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.List;

/**
 * A goods category and its sub-categories; the first sub-category stands for the whole category.
 */
public class SecondHandType extends IdNameMeta {

    /**
     * Entry 0 stands for the whole category, so the true sub-categories start at index 1.
     */
    private List<IdNameMeta> subs;

    public List<IdNameMeta> getSubs() {
        return subs;
    }
}
