/*
 * Runs ArticleService over the app's model against the server. Fetching by id with true and 1
 * returns full JSON with comments and content, while fetching by item id with false and 0 returns
 * a brief form without either. The parsers turn that JSON into detail, grab and tabloid objects.
 * The second test covers the failures: unknown ids give null, empty text gives null, and text that
 * is not JSON throws ApiException.
 */
package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** Article JSON is fetched from the server and parsed. */
public class ArticleServiceTest extends AppTestBase {

    @Test
    public void articleJsonIsFetchedAndParsed() throws Exception {
        ArticleService service = new ArticleService(app.getZhiyueModel());

        // Kept as a string, so the same JSON is reused by the parsers below.
        String full = service.getArticleDetailJsonFromId("a13", true, 1);
        JsonObject detail = JsonParser.parseString(full).getAsJsonObject();
        assertEquals("社区图书角开放", detail.get("title").getAsString());
        assertEquals(1, detail.getAsJsonArray("comments").size());
        assertTrue(detail.has("content"));
        assertNotNull(service.fetchArticleDetail(full));

        // Item id i13 resolves to article a13, as the id check confirms.
        JsonObject brief = JsonParser.parseString(service.getArticleDetailJsonFromItemId("i13", false, 0)).getAsJsonObject();
        assertEquals("a13", brief.get("id").getAsString());
        assertFalse(brief.has("comments"));
        assertFalse(brief.has("content"));

        // Grab JSON is looked up by the plain id "14"; the article id a13 finds nothing in the
        // second test.
        String grab = service.getArticleGrabJsonFromId("14");
        assertEquals("http://news.example/food", JsonParser.parseString(grab).getAsJsonObject().get("url").getAsString());
        assertEquals("http://news.example/food", service.fetchGrabArticle(grab).getUrl());
        // The same full JSON also parses as a tabloid article and keeps its title.
        assertEquals("社区图书角开放", service.fetchTabloidArticle(full).getTitle());
    }

    /** Unknown articles give no JSON; empty JSON gives no article; other text is refused. */
    @Test
    public void unknownOrBrokenArticles() throws Exception {
        ArticleService service = new ArticleService(app.getZhiyueModel());
        assertNull(service.getArticleDetailJsonFromId("nope", true, 1));
        assertNull(service.getArticleGrabJsonFromId("a13"));
        // Empty input gives null rather than an exception.
        assertNull(service.fetchArticleDetail(""));
        try {
            // Non-empty text that is not an article must raise ApiException; reaching the next
            // line fails the test.
            service.fetchArticleDetail("not an article");
            throw new AssertionError("parsed");
        } catch (ApiException expected) {
        }
    }
}
