/*
 * Loads article JSON through ZhiyueModel and turns it into objects with one shared ArticleParser.
 * The get methods return raw JSON. They catch HttpException and ApiException and return null when
 * either is thrown. The fetch methods parse a string and let ApiException reach the caller. A get
 * result can go straight into the matching fetch method, because fetch returns null for null or
 * empty input without calling the parser.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.parser.ArticleParser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.grab.GrabActionMessage;
import com.dormevio.zhiyue.android.utils.json.JsonDecoder;
import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidArticleBean;

public class ArticleService {

    private final ZhiyueModel zhiyueModel;
    /**
     * One parser, with its own JsonDecoder, is built for each service and reused by all three
     * fetch methods.
     */
    private final ArticleParser articleApi = new ArticleParser(new JsonDecoder());

    public ArticleService(ZhiyueModel zhiyueModel) {
        this.zhiyueModel = zhiyueModel;
    }

    /**
     * 根据文章的ID获取到文章的抓取文章的json字符串
     *
     * @param id 文章id
     */
    public String getArticleGrabJsonFromId(String id) {

        // Stays null when the model call throws, so a null result means the request did not return
        // JSON.
        String grabJson = null;

        try {
            grabJson = zhiyueModel.getArticleGrabJSONFromId(id);
        } catch (org.apache.http.HttpException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return grabJson;
    }

    /**
     * @param id                文章ID
     * @param findComment       是否有评论
     * @param findArticleRanges 是否要获得文章详细文章
     * @return 文章详细对象json
     */
    public String getArticleDetailJsonFromId(String id, boolean findComment, int findArticleRanges) {

        String detailJson = null;

        try {
            // findArticleRanges is an int and is passed through unchanged; this class gives its
            // values no meaning of its own.
            detailJson = zhiyueModel.getArticleDetailJSONFromId(id, findComment, findArticleRanges);
        } catch (org.apache.http.HttpException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return detailJson;
    }

    /**
     * 根据条目ID获取到文章的详细json数据
     */
    public String getArticleDetailJsonFromItemId(String aid, boolean findComment, int findArticleRanges) {

        String detailJson = null;

        try {
            detailJson = zhiyueModel.getArticleDetailJSONFromItemId(aid, findComment, findArticleRanges);
        } catch (org.apache.http.HttpException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return detailJson;
    }

    /**
     * 解析抓取文章消息
     */
    public GrabActionMessage fetchGrabArticle(String json) throws ApiException {
        GrabActionMessage message = null;
        // A null or empty string skips parsing and yields null. A non-empty string that the parser
        // rejects raises ApiException instead.
        if (json != null && json.length() > 0) {
            message = articleApi.parseGrabActionMessage(json);
        }
        return message;
    }

    /**
     * 解析文章详细信息
     */
    public VoArticleDetail fetchArticleDetail(String json) throws ApiException {
        VoArticleDetail detail = null;
        if (json != null && json.length() > 0) {
            detail = articleApi.parseArticleDetail(json);
        }
        return detail;
    }

    /**
     * 解析版面文章
     */
    public TabloidArticleBean fetchTabloidArticle(String json) throws ApiException {
        TabloidArticleBean article = null;
        if (json != null && json.length() > 0) {
            article = articleApi.parseTabloidArticle(json);
        }
        return article;
    }
}
