/*
 * Runs in one of two modes, chosen in setupContent by whether the intent carries draft JSON. In
 * draft mode showDraft sets up the post button. In article mode loadArticle fetches the article
 * and showArticle binds the likes, the action menu and the comments. postTask is non-null only
 * while a post is running: onBackPressed uses it to cancel rather than ask to leave, and
 * onPostFinished clears it and re-enables the post button. Posting comments, closing, and the
 * menu's delete, block, report and ding go through small listener and callback classes that call
 * back into this activity. CommentList, CommentInput and InputBar hold the comment area's views
 * and state.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.view.activity.InformActivity;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleLoader;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPoster;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPresenter;
import com.dormevio.zhiyue.android.view.activity.sub.ImageDraftAdapter;
import com.dormevio.zhiyue.android.utils.json.GsonHolder;
import com.dormevio.zhiyue.android.view.async.ArticlePostTask;
import com.dormevio.zhiyue.android.view.async.AsyncActionTask;
import com.dormevio.zhiyue.android.view.async.ReportTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preview of a contribution. With the extra "tougaoDraft" (the draft as JSON, plus "clipId",
 * "lbs", "postAddress", "postExtraInfo") it shows the draft (a tap on an image row takes it out) and
 * posts it, or sends the edit of the article the draft's item id names; the screen then finishes
 * with result 2 and the "articleId".
 * With the extra "articleId" it shows the article: its likes and the users who agreed, the action
 * menu (the author's edit, delete, block the author, report), and its comments with the comment
 * bar (the comment is added to the list, or the list reloaded when "appendLocally" is false).
 */
public class TougaoPreviewActivity extends ZhiyueActivity {
    ZhiyueModel zhiyueModel;
    Article article;
    View likeContainer;
    View agreeUsersView;
    TextView agreeCountView;
    boolean deleted;
    /**
     * Set only in draft mode; in article mode it stays null, and article is set instead.
     */
    TougaoDraft tougaoDraft;
    String articleId;
    String clipId;
    String lbs;
    String postAddress;
    String postExtraInfo;
    int exp;
    int score;
    /**
     * The last state given to onPostFinished.
     */
    int postState;
    NotificationManager notificationManager;
    /**
     * Final, so one tracker and one controller live as long as the activity.
     */
    final UploadTracker uploadTracker = new UploadTracker();
    final PromoteController promoteController = new PromoteController();
    /**
     * Non-null from the post button's click until onPostFinished; while it is set, Back cancels
     * it.
     */
    ArticlePostTask postTask;
    CommentConfig commentConfig;
    CommentList commentList;
    CommentInput commentInput;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.tougao_preview);
        zhiyueModel = ((ZhiyueApplication) getApplication()).getZhiyueModel();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The default is true, so posted comments are appended locally unless the caller passes
        // appendLocally as false.
        commentConfig = new CommentConfig(getIntent().getBooleanExtra("appendLocally", true));
        commentList = new CommentList((LinearLayout) findViewById(R.id.comment_list));
        commentInput = new CommentInput();
        findViewById(R.id.preview_content).setOnTouchListener(new TougaoPreviewTouchListener(this));
        ((EmoticonTextEdit) findViewById(R.id.text)).setEmoticonEditListener(new TougaoPreviewEmoticonListener(this));
        findViewById(R.id.false_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding swaps the false text for the real input bar before the keyboard is
                // requested, so focus lands on an editor that is visible.
                commentInput.inputBar.setExpanded(true);
                commentInput.showSoftInput(true);
            }
        });
        findViewById(R.id.btn_emoticon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles: the panel's current visibility decides whether the next call
                // shows it or hides it.
                showEmoticons(findViewById(R.id.emoticon_panel).getVisibility() != View.VISIBLE);
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = commentInput.getText();
                // Nothing is posted before the article has loaded, or when the trimmed text is
                // blank, such as only spaces.
                if (article == null || StringUtils.isBlank(text)) {
                    return;
                }
                new CommentPoster(getActivity(), zhiyueModel,
                        new TougaoPreviewCommentCallback(TougaoPreviewActivity.this, new CommentPresenter(getActivity())))
                        .post(article.getId(), text);
            }
        });
        likeContainer = findViewById(R.id.btn_like);
        agreeUsersView = findViewById(R.id.agree_users);
        agreeCountView = (TextView) findViewById(R.id.agree_count);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.show(getActivity(), getLayoutInflater(), "关闭预览", "确定关闭预览吗？", "关闭", true,
                        new TougaoPreviewCloseListener(TougaoPreviewActivity.this));
            }
        });
        // A draft extra takes precedence: when both extras are present, articleId is ignored.
        String draft = getIntent().getStringExtra("tougaoDraft");
        if (draft != null) {
            showDraft(GsonHolder.getGson().fromJson(draft, TougaoDraft.class));
        } else {
            loadArticle(getIntent().getStringExtra("articleId"));
        }
    }

    void showDraft(TougaoDraft draft) {
        tougaoDraft = draft;
        // These extras are read only in draft mode; in article mode the fields stay null.
        clipId = getIntent().getStringExtra("clipId");
        lbs = getIntent().getStringExtra("lbs");
        postAddress = getIntent().getStringExtra("postAddress");
        postExtraInfo = getIntent().getStringExtra("postExtraInfo");
        ((TextView) findViewById(R.id.preview_title)).setText(draft.getTitle());
        ((TextView) findViewById(R.id.preview_summary)).setText(draft.getPostText());
        ((ListView) findViewById(R.id.preview_images)).setAdapter(new ImageDraftAdapter(this, draft));
        View post = findViewById(R.id.btn_post);
        post.setVisibility(View.VISIBLE);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a second tap cannot start a second post;
                // onPostFinished enables it again.
                v.setEnabled(false);
                postTask = new ArticlePostTask(getActivity(), new TougaoPostTask(TougaoPreviewActivity.this),
                        new TougaoPostCallback(TougaoPreviewActivity.this));
                postTask.execute();
            }
        });
    }

    /** Upload states are kept per clip when the post has one. */
    boolean shouldTrackUpload() {
        // isNotBlank makes an empty or whitespace-only clip id count as no clip.
        return StringUtils.isNotBlank(clipId);
    }

    /** A draft filed under a tag is posted with the flag. */
    boolean hasPostFlag(TougaoDraft draft) {
        // The same blank test applies to the draft's tag id: an empty tag means no flag.
        return StringUtils.isNotBlank(draft.getTagId());
    }

    void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /** Tells the server's event log how the post ended (1 cancelled, 2 posted, 3 failed). */
    void reportPostResult(TougaoDraft draft, int status, String extra) {
        // The parameters are sent as plain strings, so the status number becomes "1", "2" or "3".
        Map<String, String> params = new HashMap<>();
        params.put("event", "tougao_post");
        params.put("status", String.valueOf(status));
        params.put("title", draft.getTitle());
        params.put("extra", extra);
        // The callback argument is null, so the answer to the log call is not handled here.
        zhiyueModel.getClient().<Object>enqueue(true, "log/event", params, null);
    }

    void onPostFinished(int state) {
        postState = state;
        postTask = null;
        // The post button is enabled again on every finish, whatever the state, so the user can
        // try again.
        findViewById(R.id.btn_post).setEnabled(true);
    }

    void finishWithResult(int resultCode, String articleId) {
        // The article id travels in the result, so the editor that opened this preview can show
        // the posted article.
        setResult(resultCode, new Intent().putExtra("articleId", articleId));
        finish();
    }

    /**
     * Static with the activity passed in, so outside callback classes can call it; the dialog
     * shows the server's own message.
     */
    static void handleFailure(TougaoPreviewActivity activity, ActionMessage result) {
        ConfirmDialog.show(activity, activity.getLayoutInflater(), "发布失败", result.getMessage(), "知道了", false,
                new TougaoPreviewNoopClickListener(activity));
    }

    private void loadArticle(String articleId) {
        // ArticleLoader is subclassed in place, and onLoaded hands the fetched article to
        // showArticle.
        new ArticleLoader(this, articleId) {
            @Override
            protected void onLoaded(Article result) {
                showArticle(result);
            }
        }.execute();
    }

    void showArticle(Article article) {
        this.article = article;
        ((TextView) findViewById(R.id.preview_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.preview_summary)).setText(article.getSummary());
        // The agree count comes from the article's stat, and the list of users from the article
        // itself.
        showAgreeUsers(article.getAgreeUsers(), article.getStat().getAgrees());
        likeContainer.setOnClickListener(new ArticleLikeClickListener(this, article));
        agreeCountView.setOnClickListener(new TougaoPreviewAgreeCountClickListener(this));
        agreeUsersView.setOnClickListener(new TougaoPreviewAgreeUsersClickListener(this));
        findViewById(R.id.btn_action).setOnClickListener(new TougaoPreviewActionClickListener(this));
        // The list needs the article id before refresh, because the background load reads it.
        commentList.articleId = article.getId();
        commentList.refresh();
    }

    void showEmoticons(boolean show) {
        findViewById(R.id.emoticon_panel).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void showAgreeUsers(List<AgreeUser> agreeUsers, int agrees) {
        ArticleLoader.showAgreeUsers(this, agreeUsers, agrees);
    }

    void showActionMenu() {
        // Each opening of the menu builds a new holder and a new dialog.
        new TougaoPreviewDialogHolder(this, article).show();
    }

    /** Back cancels a post on its way; otherwise it asks before leaving. */
    @Override
    public void onBackPressed() {
        // While postTask is set, Back only cancels the post; the leave confirmation appears only
        // after onPostFinished has cleared it.
        if (postTask != null) {
            postTask.cancel(true);
            return;
        }
        ConfirmDialog.show(getActivity(), getLayoutInflater(), "退出预览", "确定退出预览吗？", "退出", true,
                new TougaoPreviewFinishClickListener(this));
    }

    /** How a posted comment reaches the list. */
    static class CommentConfig {
        final boolean appendLocally;

        CommentConfig(boolean appendLocally) {
            this.appendLocally = appendLocally;
        }
    }

    /** The article's comments, one row each: author and text; a long press reports it. */
    class CommentList {
        final LinearLayout view;
        /**
         * Set by showArticle just before the first refresh; it is null until then.
         */
        String articleId;

        CommentList(LinearLayout view) {
            this.view = view;
        }

        /** Reloads the comments from the server. */
        void refresh() {
            // The comments are fetched off the main thread, and the rows are rebuilt on the main
            // thread in onPostExecute.
            new AsyncTask<Void, Void, List<ArticleComment>>() {
                @Override
                protected List<ArticleComment> doInBackground(Void... params) {
                    try {
                        return zhiyueModel.getComments(articleId);
                    } catch (Exception e) {
                        // Any failure yields null, which leaves the rows already shown untouched.
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(List<ArticleComment> comments) {
                    if (comments == null) {
                        return;
                    }
                    // The old rows are cleared only after the new list has arrived, so a failed
                    // reload keeps them.
                    view.removeAllViews();
                    for (ArticleComment comment : comments) {
                        addComment(comment);
                    }
                }
            }.execute();
        }

        void addComment(ArticleComment comment) {
            // A null entry is skipped without a row, and the loop in refresh goes on.
            if (comment == null) {
                return;
            }
            TextView row = new TextView(TougaoPreviewActivity.this);
            // When there is an author, the name comes first with a full-width colon: name "A" and
            // text "hi" give "A：hi". Without an author only the text shows.
            row.setText((comment.getUser() != null ? comment.getUser().getName() + "：" : "") + comment.getText());
            // Copied into a final local so the listener keeps this row's id.
            final String commentId = comment.getId();
            // A long press reports the comment.
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    InformActivity.start(TougaoPreviewActivity.this, commentId, 1);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            view.addView(row);
        }
    }

    /** The comment bar: collapsed it shows the false text; expanded, the editor and send. */
    class CommentInput {
        final InputBar inputBar = new InputBar();

        String getText() {
            // Trimmed, so surrounding spaces never count as content.
            return ((TextView) findViewById(R.id.text)).getText().toString().trim();
        }

        void clear() {
            ((TextView) findViewById(R.id.text)).setText("");
        }

        void showSoftInput(boolean show) {
            View text = findViewById(R.id.text);
            if (show) {
                // requestFocus has no effect on a view that cannot take focus, so focusability is
                // switched on before it.
                text.setFocusable(true);
                text.setFocusableInTouchMode(true);
                text.requestFocus();
            }
            com.dormevio.zhiyue.android.utils.ViewFocusUtils.updateSoftInput(text, TougaoPreviewActivity.this, !show);
        }
    }

    class InputBar {
        boolean expanded;

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
            // The input bar and the false text are always opposites: one is visible and the other
            // gone.
            findViewById(R.id.input_bar).setVisibility(expanded ? View.VISIBLE : View.GONE);
            findViewById(R.id.false_text).setVisibility(expanded ? View.GONE : View.VISIBLE);
        }
    }

    /** The upload state of each clip's post (2 = done). */
    static class UploadTracker {
        /**
         * Keyed by clip id; a later mark for the same clip replaces the earlier state.
         */
        final Map<String, Integer> states = new HashMap<>();

        void markState(int state, String clipId) {
            states.put(clipId, state);
        }

        void markDone(String clipId) {
            markState(2, clipId);
        }
    }

    /** Whether the post just made may be promoted. */
    static class PromoteController {
        boolean promotePending;

        void setPromotePending(boolean pending) {
            promotePending = pending;
        }
    }

    /**
     * The action menu of the previewed article.
     */
    static class TougaoPreviewDialogHolder {
        final TougaoPreviewActivity activity;
        final Article article;
        /**
         * Created in show; each menu button dismisses it before it acts.
         */
        Dialog dialog;

        TougaoPreviewDialogHolder(TougaoPreviewActivity activity, Article article) {
            this.activity = activity;
            this.article = article;
        }

        void show() {
            View view = activity.getLayoutInflater().inflate(R.layout.tougao_preview_action, null);
            dialog = new Dialog(activity);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new TougaoPreviewDialogDismissListener(this, view));
            view.findViewById(R.id.btn_cancel).setOnClickListener(new TougaoPreviewDismissClickListener(this));
            // The author edits the article in the editor, on a draft with its item id, text and images.
            View edit = view.findViewById(R.id.btn_edit);
            // Only the article's creator sees the edit button; for anyone else it is gone.
            edit.setVisibility(activity.zhiyueModel.isMe(article.getCreator().getUserId()) ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The draft starts from the article's title and clip; the item id set next
                    // ties the draft to this article.
                    TougaoDraft draft = new TougaoDraft(System.currentTimeMillis(), article.getTitle(), 0, null,
                            article.getClipId(), null);
                    draft.setItemId(article.getItemId());
                    // Image tags are stripped from the content, each with one optional newline in
                    // front, so "a\n[img]x[/img]b" becomes "ab". The images are passed on
                    // separately as ids.
                    activity.startActivity(new Intent(activity, BaseTougaoActivity.class).putExtra("draft", draft)
                            .putExtra("content", article.getContent().replaceAll("\\n?\\[img].*?\\[/img]", ""))
                            .putExtra("images", article.getImages()));
                }
            });
            view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The progress bar shows while the delete runs; the delete callback takes over
                    // from there.
                    activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                    new AsyncActionTask(new TougaoPreviewDeleteCallback(TougaoPreviewDialogHolder.this)) {
                        @Override
                        protected ActionMessage doAction() throws Exception {
                            return activity.zhiyueModel.deleteArticle(article.getId());
                        }
                    }.execute();
                }
            });
            view.findViewById(R.id.btn_block).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    new ReportTask(activity.zhiyueModel, article.getCreator().getUserId(),
                            new TougaoPreviewBlockCallback(TougaoPreviewDialogHolder.this)).execute();
                }
            });
            view.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A report first asks for confirmation, and the text sent is prefixed with the
                    // article's title.
                    ConfirmDialog.show(activity, activity.getLayoutInflater(), "举报", "确定举报这篇文章吗？", "举报", true,
                            new TougaoPreviewSubmitClickListener(activity, "举报：" + article.getTitle(), new ReportCallback()));
                }
            });
            // A member's ding is undone from the same button; otherwise the price is asked first.
            final boolean dinged = StringUtils.isNotBlank(article.getDingClip());
            Button member = (Button) view.findViewById(R.id.btn_ding_member);
            // The label follows whether the article is already dinged, that is whether its ding
            // clip is non-blank.
            member.setText(dinged ? "取消置顶" : "会员置顶");
            member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (dinged) {
                        // Undoing needs no price, so it goes straight to dingArticle as a member
                        // undo.
                        dingArticle(true, true);
                    } else {
                        // The price answer goes to TougaoPreviewDingResponse with isMember set to
                        // true.
                        activity.zhiyueModel.getDingPrice(article.getId(), true,
                                new TougaoPreviewDingResponse(TougaoPreviewDialogHolder.this, true));
                    }
                }
            });
            view.findViewById(R.id.btn_ding_score).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // A ding paid with score always asks for the price first; this button has no
                    // undo path.
                    activity.zhiyueModel.getDingPrice(article.getId(), false,
                            new TougaoPreviewDingResponse(TougaoPreviewDialogHolder.this, false));
                }
            });
            dialog.show();
        }

        /** Dings the article (paid by membership or score) or undoes the ding; the server decides. */
        void dingArticle(boolean isMember, boolean isUndo) {
            activity.zhiyueModel.dingArticle(article.getId(), isMember, isUndo,
                    new DingSuccessResponse(this, isUndo, isMember));
        }

        /** The report's answer: a notice to acknowledge, or the error. */
        class ReportCallback implements AsyncActionTask.AsyncActionCallback {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ActionMessage result) {
                // An exception, a missing result or a non-zero code all count as failure.
                if (e != null || result == null || result.getCode() != 0) {
                    // An exception is shown as it is; a result with a non-zero code has its
                    // message wrapped in a new Exception.
                    ToastUtils.showError(activity, e != null || result == null ? e : new Exception(result.getMessage()));
                    return;
                }
                // On success the server's message appears in a dialog to acknowledge, not in a
                // toast.
                ConfirmDialog.show(activity, activity.getLayoutInflater(), "举报", result.getMessage(), "知道了", false,
                        new TougaoPreviewNoopClickListener(activity));
            }
        }
    }
}
