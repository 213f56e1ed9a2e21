package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.FeedItemBvo;
import com.dormevio.zhiyue.android.model.meta.article.Article;

/**
 * Makes the article the app shows from the server's form of it.
 */
public class ArticleBuilder {

    /**
     * The clip, when given, is where the article is shown; it stands in for a blank clip id of
     * the article. An article without an id cannot be shown and throws.
     */
    public static Article make(ArticleBvo bvo, FeedItemBvo.Clip clip,
            HtmlParser parser, int maxImageWidth) throws Exception {
        if (bvo == null || bvo.getId() == null || bvo.getId().length() == 0) {
            throw new Exception("article without id");
        }
        String clipId = bvo.getClipId();
        // A non-blank clip id on the article wins. The given clip fills in only for a null or
        // empty one.
        if ((clipId == null || clipId.length() == 0) && clip != null) {
            clipId = clip.getClipId();
        }
        // Only a null item id falls back to the article id. An empty item id is kept as it is.
        String itemId = bvo.getItemId() != null ? bvo.getItemId() : bvo.getId();
        return new Article(bvo.getId(), itemId, bvo.getTitle(),
                parser.toText(bvo.getContent()), clipId, bvo.getType(), bvo.getShare(), bvo.getHref(), bvo.getCmtAble(),
                bvo.getLikeAble(), bvo.getAction(), maxImageWidth);
    }
}
