package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An item of the mixed home feed: its type ("article", or "any" for an ad), the dismiss key (dynamic.kid), what an ad shows, and where it was opened from.
 */
public class MixFeedItemBvo implements com.dormevio.zhiyue.android.view.commen.FeedItemOpener.OpenableItem {

    /**
     * Matched by isType, for example "article", or "any" for an ad.
     */
    private String type;
    private Dynamic dynamic;
    private Show show;
    /**
     * Where the item was opened from; set by the caller.
     */
    private String from;
    /**
     * The item's place in its list, set by the caller through setPostion.
     */
    private int postion;
    private com.dormevio.zhiyue.android.model.meta.article.Article article;
    private com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean subject;
    private boolean showComment;
    /** Whether the item is shown in a ding list. */
    public boolean isFromDing;

    /** The topic of a "subjectArticle" item. */
    public com.dormevio.zhiyue.android.view.activity.article.topic.bean.TopicListBean getSubject() {
        return subject;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    /** The item's key for "not interested". */
    public static class Dynamic {
        /**
         * The key sent back when the user marks the item as not interesting.
         */
        private String kid;

        public String getKid() {
            return kid;
        }
    }

    /** What an ad shows: title, description, image, its target item and link, and a digest. */
    public static class Show {
        private String itemId;
        private String title;
        private String desc;
        private String imageId;
        private String md5;
        private String url;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImageId() {
            return imageId;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }
    }

    public String getType() {
        return type;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public Show getShow() {
        return show;
    }

    public int getPostion() {
        return postion;
    }

    /**
     * Compares the argument to the field, so a null argument throws while a null own type gives
     * false.
     */
    public boolean isType(String type) {
        return type.equals(this.type);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /** The article an article item carries. */
    public com.dormevio.zhiyue.android.model.meta.article.Article getArticle() {
        return article;
    }

    /**
     * Null when the answer carries no feed info.
     */
    private FeedInfo feedInfo;
    private Link link;
    /**
     * Kept apart from link.id; both are stored as sent.
     */
    private String linkId;

    /** Where a feed item stands in its feed, when it came from one. */
    public static class FeedInfo {
        private String feedId;
        private int position;

        public String getFeedId() {
            return feedId;
        }

        public int getPosition() {
            return position;
        }
    }

    /** The link an item points to. */
    public static class Link {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    public FeedInfo getFeedInfo() {
        return feedInfo;
    }

    public Link getLink() {
        return link;
    }

    public String getLinkId() {
        return linkId;
    }

    /** The page the item opens when it has no article: its link's address, or what it shows. */
    @Override
    public String getOpenUrl() {
        // The link's address wins; show's is used only when link or its url is null.
        if (link != null && link.getUrl() != null) {
            return link.getUrl();
        }
        // Null when neither link nor show gives an address.
        return show != null ? show.getUrl() : null;
    }
}
