package com.dormevio.zhiyue.android.view.activity.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.creator.Panel;

/**
 * A panel built on a view of the activity's layout (its root). The root's title_text, if any,
 * carries the panel's title.
 */
public class BasePageController extends Panel {

    protected final View rootView;
    /**
     * Set only by initView; a subclass that overrides initView must call super or the panel never
     * counts as loaded.
     */
    protected boolean loaded;
    /** The string the panel's content label shows, or 0. */
    private final int textId;

    public BasePageController(Activity activity, View rootView) {
        this(activity, rootView, 0);
    }

    /**
     * textId 0 means the content label is left as the layout has it.
     */
    public BasePageController(Activity activity, View rootView, int textId) {
        super(activity, rootView);
        this.rootView = rootView;
        this.textId = textId;
    }

    @Override
    public void setTitleShown(boolean shown) {
        // Roots without a title_text or title_back view ignore these calls.
        View title = rootView.findViewById(R.id.title_text);
        if (title != null) {
            title.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBackShown(boolean shown) {
        View back = rootView.findViewById(R.id.title_back);
        if (back != null) {
            back.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean initView(Bundle savedInstanceState, Object payload) {
        if (textId != 0) {
            showText(getString(textId));
        }
        loaded = true;
        return true;
    }

    /**
     * Nothing to refresh by default; subclasses override it to react to each showing.
     */
    @Override
    public void onPageShow(Object payload, boolean alreadyLoaded) {
    }

    /** Puts a text in the panel's content label. */
    protected void showText(String text) {
        TextView label = (TextView) rootView.findViewById(R.id.panel_text);
        // A root without panel_text drops the text.
        if (label != null) {
            label.setText(text);
        }
    }
}
