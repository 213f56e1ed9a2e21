package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.model.meta.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An article as its page shows it (the server's article/page): the page html with its images, the
 * users the page links to, by id, its agree count and whether the user agreed.
 */
public class ArticleDetail {

    private String id;
    private String itemId;
    private String title;
    private int share;
    private Content content;
    /**
     * Keyed by user id.
     */
    private Map<String, User> users;
    private boolean agreed;
    /**
     * The Stat type of VoArticleDetail, named in full.
     */
    private com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail.Stat stat;

    public boolean isAgreed() {
        return agreed;
    }

    public int getAgrees() {
        // No stat counts as 0 agrees.
        return stat == null ? 0 : stat.getAgrees();
    }

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public int getShare() {
        return share;
    }

    public Content getContent() {
        return content;
    }

    public Map<String, User> getUsers() {
        return users;
    }

    /** The page html and its images, in page order. */
    public static class Content {
        private String html;
        private List<ImageInfo> images;

        public String getHtml() {
            return html;
        }

        public List<ImageInfo> getImageInfos() {
            return images;
        }

        public List<String> getImageUrls() {
            if (images == null) {
                // No images gives null, not an empty list, so callers must check.
                return null;
            }
            List<String> urls = new ArrayList<>();
            for (ImageInfo info : images) {
                // One url per image, in page order; an image without a url adds null.
                urls.add(info.getUrl());
            }
            return urls;
        }
    }

    /** One image of the page. */
    public static class ImageInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
