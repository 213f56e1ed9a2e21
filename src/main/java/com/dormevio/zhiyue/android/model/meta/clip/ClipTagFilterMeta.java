package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/**
 * A node of a clip's tag tree: roots hold groups, groups hold tags.
 */
public class ClipTagFilterMeta {

    private String tagId;
    private String name;
    /**
     * Children are of this same class, so roots, groups and tags are all ClipTagFilterMeta.
     */
    private List<ClipTagFilterMeta> children;

    public String getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public List<ClipTagFilterMeta> getChildren() {
        return children;
    }
}
