/*
 * Turns article-related JSON text into three model types. Each public method hands off to one
 * generic helper, which runs the injected decoder with the shared Gson instance and rewraps any
 * runtime failure as a checked ApiException, so callers handle one exception type.
 */
package com.dormevio.zhiyue.android.api.model.parser;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;

/**
 * Parses the article JSON the server sends; text that is not such JSON throws ApiException.
 */
public class ArticleParser {

    /**
     * Supplied by the caller, but only the decoding step comes from it; the Gson configuration is
     * always the shared one.
     */
    private final JsonDecoder decoder;

    public ArticleParser(JsonDecoder decoder) {
        this.decoder = decoder;
    }

    public GrabActionMessage parseGrabActionMessage(String json) throws ApiException {
        return parse(json, GrabActionMessage.class);
    }

    public VoArticleDetail parseArticleDetail(String json) throws ApiException {
        return parse(json, VoArticleDetail.class);
    }

    public TabloidArticleBean parseTabloidArticle(String json) throws ApiException {
        return parse(json, TabloidArticleBean.class);
    }

    private <T> T parse(String json, Class<T> type) throws ApiException {
        try {
            return decoder.decode(GsonHolder.getGson(), json, type);
        } catch (RuntimeException e) {
            // The cause's message is kept, but the original exception is not chained, so its stack
            // trace is lost.
            throw new ApiException("unreadable article: " + e.getMessage());
        }
    }
}
