package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar's items and the stack of the ones shown, newest last. A clip's column type picks
 * the panel its tab opens.
 */
class FixNavHost implements FixNavFooter.NavHost {
    /**
     * Every item added, in order. Nothing here removes from it.
     */
    final List<FixNavFooter.NavItemView> items = new ArrayList<>();
    /**
     * Shown items, newest last. Each item appears at most once, because showItem removes it before
     * adding.
     */
    final List<FixNavFooter.NavItemView> shown = new ArrayList<>();

    /** Column type, then the panel its tab opens. */
    static final int[][] PANELS = {
            {12, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {18, 13}, {14, 14}, {21, 16}, {23, 17},
            {27, 18}, {19, 19}, {20, 20}, {25, 21}, {5, 8}, {6, 11},
    };

    /**
     * While the bar is built (no tab shown yet) of an app with a centre clip: the collection item
     * that ends the bar, after the centre clip.
     */
    @Override
    public FixNavFooter.NavItem findCurrentItem() {
        // An empty stack means no tab has been shown yet.
        if (shown.isEmpty()) {
            if (ZhiyueApplication.getInstance().getAppModel().getAppClips().getCenterClipMeta() == null) {
                return null;
            }
            // Type 4, with the fixed checked and unchecked icons.
            return new FixNavFooter.NavItem(R.string.nav_collection,
                    new FixNavFooter.NavItemIcons(R.drawable.nav_icon_checked, R.drawable.nav_icon_unchecked), 4);
        }
        // Otherwise the newest shown item, taken from its view's tag. That tag must hold a
        // NavItem, or the cast throws.
        return (FixNavFooter.NavItem) shown.get(shown.size() - 1).getView().getTag();
    }

    @Override
    public void removeItem(FixNavFooter.NavItemView itemView) {
        // Matched by view identity, not by item equality.
        int i = indexOf(shown, itemView);
        if (i >= 0) {
            shown.remove(i);
        }
    }

    @Override
    public void addItem(FixNavFooter.NavItemView itemView) {
        items.add(itemView);
    }

    @Override
    public void showItem(FixNavFooter.NavItemView item) {
        removeItem(item);
        shown.add(item);
    }

    @Override
    public FixNavFooter.NavItem findItemByType(int targetType) {
        // The first row with the column type wins. For example, column type 18 opens panel 13, and
        // 5 opens 8.
        for (int[] panel : PANELS) {
            if (panel[0] == targetType) {
                // Every found item gets the app_name label and the same icons. Only the panel type
                // differs.
                return new FixNavFooter.NavItem(R.string.app_name,
                        new FixNavFooter.NavItemIcons(R.drawable.nav_icon_checked, R.drawable.nav_icon_unchecked), panel[1]);
            }
        }
        // A column type missing from the table gives null.
        return null;
    }

    private static int indexOf(List<FixNavFooter.NavItemView> list, FixNavFooter.NavItemView itemView) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getView() == itemView.getView()) {
                return i;
            }
        }
        return -1;
    }
}
