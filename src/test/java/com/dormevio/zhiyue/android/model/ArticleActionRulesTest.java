/*
 * Signs in as u1, then feeds the model unknown ids or blank input. Calls that return a result must
 * give a nonzero code, and calls that throw must throw ApiException, checked through
 * assertRefused. A second test checks that new message types are consumed by the first read.
 */
package com.dormevio.zhiyue.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;

import org.junit.Test;

import java.io.File;

/** The server rules the preview, forum and topic jobs rest on: unknown ids and empty input are refused. */
public class ArticleActionRulesTest extends AppTestBase {

    private ZhiyueModel signIn() throws Exception {
        ZhiyueModel model = app.getZhiyueModel();
        // The header must be in place before queryUser, so the server loads the user for this
        // device.
        model.getClient().setHeader("X-Device-Id", "device-of-u1");
        model.queryUser(DataSourcePolicy.REMOTE, app.getAppId(), app.getAppChannel());
        return model;
    }

    /**
     * Returning normally fails with "not refused"; any exception other than ApiException
     * propagates and fails the test.
     */
    private static void assertRefused(ThrowingCall call) throws Exception {
        try {
            call.run();
            fail("not refused");
        } catch (ApiException expected) {
        }
    }

    interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void unknownIdsAndEmptyInputAreRefused() throws Exception {
        ZhiyueModel model = signIn();
        assertTrue(model.likeArticle("nope", "0").getCode() != 0);
        assertTrue(model.deleteArticle("nope").getCode() != 0);
        assertTrue(model.blockUser("nobody").getCode() != 0);
        // u1 is the signed-in user, so blocking oneself must be refused too.
        assertTrue(model.blockUser("u1").getCode() != 0);
        // A reason of only whitespace counts as empty.
        assertTrue(model.reportArticle("a1", " ").getCode() != 0);
        assertTrue(model.postComment("comment/post", "a1", "", null).getCode() != 0);
        assertTrue(model.postComment("order/comment", "nope", "x", null).getCode() != 0);
        assertTrue(model.updateArticle("nope", "t", "x", null, null, null, null, null).getCode() != 0);
        // This case expects exactly code 2, not just any nonzero code.
        assertEquals(2, model.postArticleWithLink("x", "img9", "0", "t", null, null, "104", null, 0, null, null, null, null, null, null).getCode());
        // A zero-byte file: an empty upload must be refused.
        File empty = File.createTempFile("empty", ".jpg");
        assertRefused(() -> model.uploadImage(empty.getPath()));
        assertRefused(() -> model.getTopicPage("999", null));
        assertRefused(() -> model.getArticle("nope"));
    }

    @Test
    public void newMessagesAreHandedOutOnce() throws Exception {
        ZhiyueModel model = signIn();
        // The first read yields "12" at its head and the second an empty list, so reading hands
        // the types out only once.
        assertEquals("12", model.getNewMessageTypes().get(0));
        assertTrue(model.getNewMessageTypes().isEmpty());
    }
}
