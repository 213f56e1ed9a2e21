package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;
import java.util.Map;

/**
 * One of the app's clips (a channel shown as a tab). A fixed clip sits in the bottom bar, the
 * centre clip in its middle; the others are reached through the collection button.
 */
public class ClipMeta {

    private String id;
    private String name;
    private String htext;
    private String itemId;
    private int columnType;
    private String template;
    private String url;
    private String checkIcon;
    private String unCheckIcon;
    private Map<String, String> params;
    private String firstTag;
    private String sort;
    private String sub;
    private boolean lbs;
    private List<Tag> tags;
    /**
     * A clip may be both fix and center. ClipMetaList treats center first, so such a clip is the
     * centre clip only.
     */
    private boolean fix;
    private boolean center;
    /**
     * 0 when the data gives no count.
     */
    private int cue;

    /** A tag of the clip's feed. */
    public static class Tag {
        /**
         * No getters here; the tag's fields are not read through this class.
         */
        private String id;
        private String name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The text shown under the clip's tab. */
    public String getHtext() {
        return htext;
    }

    public String getItemId() {
        return itemId;
    }

    public int getColumnType() {
        return columnType;
    }

    public String getTemplate() {
        return template;
    }

    public String getUrl() {
        return url;
    }

    public String getCheckIcon() {
        return checkIcon;
    }

    public String getUnCheckIcon() {
        return unCheckIcon;
    }

    /** The clip's parameters; none is an empty map. */
    public Map<String, String> getParams() {
        // Without params this is a shared empty map that cannot be changed. Only when params was
        // set do writes reach the clip.
        return params == null ? java.util.Collections.<String, String>emptyMap() : params;
    }

    public String getFirstTag() {
        return firstTag;
    }

    public String getSort() {
        return sort;
    }

    public String getSub() {
        return sub;
    }

    public boolean isLbs() {
        return lbs;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public boolean isFix() {
        return fix;
    }

    public boolean isCenter() {
        return center;
    }

    /** Number of new items in the clip, shown as a cue on its tab. */
    public int getCue() {
        return cue;
    }
}
