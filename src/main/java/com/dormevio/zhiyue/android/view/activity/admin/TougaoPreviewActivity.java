package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueActivity;
import com.dormevio.zhiyue.android.view.async.AsyncActionTask;
import com.dormevio.zhiyue.android.view.async.ReportTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.List;

/**
 * Preview of a contribution (extra "articleId"): its title and summary, its likes and the users
 * who agreed, and the action menu (delete, block the author, report).
 */
public class TougaoPreviewActivity extends ZhiyueActivity {
    ZhiyueModel zhiyueModel;
    Article article;
    View likeContainer;
    View agreeUsersView;
    TextView agreeCountView;
    boolean deleted;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.tougao_preview);
        zhiyueModel = ((ZhiyueApplication) getApplication()).getZhiyueModel();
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
        loadArticle(getIntent().getStringExtra("articleId"));
    }

    private void loadArticle(final String articleId) {
        new AsyncTask<Void, Void, Article>() {
            Exception error;

            @Override
            protected Article doInBackground(Void... params) {
                try {
                    return zhiyueModel.getArticle(articleId);
                } catch (Exception e) {
                    error = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Article result) {
                if (result == null) {
                    ToastUtils.showError(getActivity(), error);
                    return;
                }
                showArticle(result);
            }
        }.execute();
    }

    void showArticle(Article article) {
        this.article = article;
        ((TextView) findViewById(R.id.preview_title)).setText(article.getTitle());
        ((TextView) findViewById(R.id.preview_summary)).setText(article.getSummary());
        showAgreeUsers(article.getAgreeUsers(), article.getStat().getAgrees());
        likeContainer.setOnClickListener(new ArticleLikeClickListener(this, article));
        agreeCountView.setOnClickListener(new TougaoPreviewAgreeCountClickListener(this));
        agreeUsersView.setOnClickListener(new TougaoPreviewAgreeUsersClickListener(this));
        findViewById(R.id.btn_action).setOnClickListener(new TougaoPreviewActionClickListener(this));
    }

    void showAgreeUsers(List<AgreeUser> agreeUsers, int agrees) {
        agreeCountView.setText(agrees + "人觉得赞");
        LinearLayout users = (LinearLayout) agreeUsersView;
        users.removeAllViews();
        if (agreeUsers == null) {
            return;
        }
        for (AgreeUser user : agreeUsers) {
            TextView name = new TextView(this);
            name.setText(user.getName());
            name.setPadding(0, 0, 16, 0);
            users.addView(name);
        }
    }

    void showActionMenu() {
        new TougaoPreviewDialogHolder(this, article).show();
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog.show(getActivity(), getLayoutInflater(), "退出预览", "确定退出预览吗？", "退出", true,
                new TougaoPreviewFinishClickListener(this));
    }

    /**
     * The action menu of the previewed article.
     */
    static class TougaoPreviewDialogHolder {
        final TougaoPreviewActivity activity;
        final Article article;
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
            view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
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
                    ConfirmDialog.show(activity, activity.getLayoutInflater(), "举报", "确定举报这篇文章吗？", "举报", true,
                            new TougaoPreviewSubmitClickListener(activity, "举报：" + article.getTitle(), new ReportCallback()));
                }
            });
            dialog.show();
        }

        /** The report's answer: a notice to acknowledge, or the error. */
        class ReportCallback implements AsyncActionTask.AsyncActionCallback {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, ActionMessage result) {
                if (e != null || result == null || result.getCode() != 0) {
                    ToastUtils.showError(activity, e != null || result == null ? e : new Exception(result.getMessage()));
                    return;
                }
                ConfirmDialog.show(activity, activity.getLayoutInflater(), "举报", result.getMessage(), "知道了", false,
                        new TougaoPreviewNoopClickListener(activity));
            }
        }
    }
}
