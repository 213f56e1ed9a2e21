package com.dormevio.zhiyue.android;

import android.content.Context;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.transform.ArticleContentTransform;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;

/**
 * A root screen of the app: it hands the app's model, loaders and article transform to the parts
 * that work for the whole app.
 */
public abstract class ZhiyueActivity extends com.dormevio.zhiyue.android.view.activity.ZhiyueActivity {

    /**
     * Each screen has its own transform, separate from the one the application holds.
     */
    private final ArticleContentTransform articleContentTransform = new ArticleContentTransform();

    public ZhiyueModel getZhiyueModel() {
        return ZhiyueApplication.getInstance().getZhiyueModel();
    }

    public BitmapLoader getBitmapLoader() {
        return ZhiyueApplication.getInstance().getBitmapLoader();
    }

    public ArticleContentTransform getArticleContentTransform() {
        return articleContentTransform;
    }

    /**
     * Subclasses override this. Here it is always 0.
     */
    public int getShowType() {
        return 0;
    }

    public Context getContext() {
        return this;
    }

    /**
     * If several root screens are created, the last one created becomes the app's root.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZhiyueApplication.getInstance().rootActivity = this;
    }

    /** The screen that holds this one, when it is a root screen too. */
    public ZhiyueActivity getParentActivity() {
        // Null when there is no parent, or when the parent is not one of these screens.
        return getParent() instanceof ZhiyueActivity ? (ZhiyueActivity) getParent() : null;
    }

    /** This root screen ends: it is no longer the app's root. */
    public void onTerminate() {
        // Only clears the root if it is still this screen, so an older screen ending does not
        // unset a newer root.
        if (ZhiyueApplication.getInstance().rootActivity == this) {
            ZhiyueApplication.getInstance().rootActivity = null;
        }
    }
}
