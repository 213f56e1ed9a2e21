package com.dormevio.zhiyue.android.api.model.meta;

/**
 * An item of the mixed home feed: its type ("article", or "any" for an ad), the dismiss key (dynamic.kid), what an ad shows, and where it was opened from.
 */
public class MixFeedItemBvo {

    private String type;
    private Dynamic dynamic;
    private Show show;
    private String from;
    private int postion;
    private VoArticleDetail article;

    /** The item's key for "not interested". */
    public static class Dynamic {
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

    public String getFrom() {
        return from;
    }

    public int getPostion() {
        return postion;
    }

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
    public VoArticleDetail getArticle() {
        return article;
    }
}
