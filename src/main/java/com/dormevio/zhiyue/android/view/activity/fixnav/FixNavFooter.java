/*
 * Builds and tracks the fixed bottom navigation bar: the constructor reads the app's fix clips,
 * asks the NavHost for a NavItem per clip column type, inflates a NavItemView for each match into
 * the nav_fix_footer container and registers it with the host. Item views are tagged with their
 * NavItem, so selectAt, deselectAt, selectType, deselectType and hasType work only from child
 * index or tag type. Clicks go to NavItemClickListener, which hands tab changes to the page's
 * NavCallback, and the SwitchDoneCallback it passes restyles the footer through deselectType and
 * selectType. selectedItem and selectedView are the shared state all of these read and update.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ThemeUtils;
import com.dormevio.zhiyue.android.view.cue.CueHelper;

import java.util.List;

/**
 * 底部菜单管理类<br>
 * <br>
 * 初始化后，底部菜单的状态，直接维护. 并提供selectType和deselectType方法，供上层控<br>
 * 制选项切换<br>
 * <br>
 * 整个FixNavFooter类不处理和底部导航相关的逻辑，所有逻辑通过callback由上层处理<br>
 * <br>
 */
public class FixNavFooter {
    // 维护底部导航ITEM
    static public class NavItem {
        /**
         * String resource shown as the label only when the item is bound without a ClipMeta, as
         * for the trailing item built from the host's current item.
         */
        int titleRes;
        /**
         * Set from the clip's htext by the constructor; bindItem reads the clip directly, so the
         * label shown does not come from this field.
         */
        String title;
        NavItemIcons icons;
        /**
         * Key matched against ClipMeta column types and against the tag of each footer child;
         * selection and re-click checks compare only this value.
         */
        int type;

        public NavItem() {
            super();
        }

        public NavItem(int titleRes, NavItemIcons icons, int type) {
            super();
            this.titleRes = titleRes;
            this.icons = icons;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Icon pair for one item. A non-empty URL string (checkIcon, unCheckIcon) wins and is loaded
     * through ImageLoader; otherwise the matching resource id is resolved through the current
     * theme.
     */
    public static class NavItemIcons {
        int unCheckIconRes;
        int checkIconRes;
        String unCheckIcon;
        String checkIcon;

        public NavItemIcons() {
        }

        NavItemIcons(int checkIconRes, int unCheckIconRes) {
            this.checkIconRes = checkIconRes;
            this.unCheckIconRes = unCheckIconRes;
        }
    }

    // NavFooter以来的外部对象, 用来找到当前Stack的View
    public interface NavHost {
        /**
         * A non-null result makes the constructor divide the width among fixClip.size() + 1 slots
         * and append an item for it; null gives the five-slot layout.
         */
        NavItem findCurrentItem();

        void removeItem(NavItemView itemView);

        void addItem(NavItemView itemView);

        void showItem(NavItemView item);

        /**
         * Returning null makes the constructor skip that clip, leaving no view for it.
         */
        NavItem findItemByType(int targetType);
    }

    // 导航切换的回调处理, 跟页面相关，面向各个页面实现
    public interface NavCallback {
        void onCurrentClicked(); // 当前Item被点击

        // click到其他item, 点击保留原状态，由callback处理栈和跳转
        void onTabChanged(int fromType, NavItem item, ClipMeta clipMeta, OnTabChangeDone onTabChangeDone);
    }

    /**
     * Called by the NavCallback implementor once its page switch is finished; NavItemClickListener
     * passes null here for types 8 to 11, so a null argument has to be handled.
     */
    public interface OnTabChangeDone {
        void onTabChangeDone();
    }

    public interface OnClipClickListener {
        void onClipClicked(ClipMeta clipMeta);
    }

    /**
     * Handed to each CollectionButton's NavClickHandler.
     */
    final OnClipClickListener clipListener;
    /**
     * Used by SwitchDoneCallback to hide the soft keyboard when a tab change completes.
     */
    final InputMethodManager inputMethodManager;

    /**
     * Wraps one footer child view. The full constructor inflates and binds a new item; the
     * View-only constructor just wraps an existing child so it can be passed to NavHost without
     * rebinding.
     */
    public class NavItemView {
        View view;

        public NavItemView(ZhiyueApplication app, ClipMeta clipMeta, NavItem item, int itemWidth) {
            // context must be an Activity or the cast throws; theme type 2 picks the white layout
            // variant.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            if (app.getThemeType() == 2) {
                view = inflater.inflate(R.layout.nav_fix_item_white, null);
            } else {
                view = inflater.inflate(R.layout.nav_fix_item, null);
            }
            bindItem(app, clipMeta, item, itemWidth);
        }

        public NavItemView(View view) {
            super();
            this.view = view;
        }

        public View getView() {
            return view;
        }

        FixNavFooter getFooter() {
            return FixNavFooter.this;
        }

        /**
         * Sizes the view to itemWidth, tags it with item, shows the unchecked icon and inactive
         * text color, and installs the click listener. With a null item nothing is bound, so the
         * view has no tag and no listener.
         */
        private void bindItem(ZhiyueApplication app, ClipMeta clipMeta, NavItem item, int itemWidth) {
            if (null != item) {
                // A view inflated with a null parent normally has no layout params yet, so the
                // else branch creates them with MATCH_PARENT height.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (null != params) {
                    params.width = itemWidth;
                } else {
                    params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    view.setLayoutParams(params);
                }

                // The tag is how selectAt, deselectAt, hasType and the type lookups recover the
                // NavItem from a bare child view.
                view.setTag(item);

                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                if (TextUtils.isEmpty(item.icons.unCheckIcon)) {
                    imageView.setImageResource(ThemeUtils.getThemeResId(context, item.icons.unCheckIconRes));
                } else {
                    ImageLoader.getInstance().displayImage(item.icons.unCheckIcon, imageView);
                }

                TextView desc = (TextView) view.findViewById(R.id.desc);
                // A null clipMeta falls back to the item's string resource; otherwise the clip's
                // htext is the label.
                if (clipMeta == null) {
                    desc.setText(item.titleRes);
                } else {
                    desc.setText(clipMeta.getHtext());
                }

                desc.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
                view.setOnClickListener(new NavItemClickListener(this, item, clipMeta));
            }
        }

        public void setBottomLineVisibility(int visibility) {
            View bottomLine = view.findViewById(R.id.bottom_line);
            bottomLine.setVisibility(visibility);
        }
    }

    /**
     * Maps id through ThemeUtils to the current theme's resource before reading the color value.
     */
    private int getColor(int id) {
        return context.getResources().getColor(ThemeUtils.getThemeResId(context,id));
    }

    /**
     * Footer slot with its own layout and NavClickHandler instead of a NavItem; it sets no tag, so
     * the type-based lookups skip it.
     */
    public class CollectionButton {
        View view;

        public CollectionButton(int itemWidth) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.nav_fix_collection_item, null);
            setItemWidth(itemWidth);
            // Clicks go through ItemClickListener, which calls this handler and then sends a
            // ChatSender.
            NavClickHandler handler = new NavClickHandler((Activity) context);
            handler.setClipListener(clipListener);
            view.setOnClickListener(new ItemClickListener(this, FixNavFooter.this, handler));
        }

        public View getView() {
            return view;
        }

        private void setItemWidth(int itemWidth) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (null != params) {
                params.width = itemWidth;
            } else {
                params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
            }
        }
    }

    // Member
    final ViewGroup footer;
    /**
     * Cast from the activity's Application in the constructor; theme type checks and ChatSender
     * both read it.
     */
    ZhiyueApplication app;
    final NavCallback callback;
    /**
     * Receives every created item view plus the show and remove calls that track the selected one.
     */
    NavHost host;
    final Context context;

    /**
     * Item currently marked as selected; stays null if the first clip was skipped during
     * construction. NavItemClickListener compares against it to detect a re-click and to build
     * fromType.
     */
    NavItem selectedItem;

    /**
     * Holds the last item view created in the constructor; each iteration overwrites it.
     */
    View view;

    /**
     * Read once from the app model; null or empty leaves the footer with no children.
     */
    List<ClipMeta> fixClip;

    /**
     * Child view of the current selection; selectAt removes it from the host before showing the
     * new one.
     */
    View selectedView;

    /**
     * Last NavItemView built by the constructor.
     */
    NavItemView currentItem;

    /**
     * Needs an Activity context whose layout contains nav_fix_footer. All item views are built
     * here; later selection changes only restyle them and update the host.
     */
    public FixNavFooter(Context context, NavHost host, NavCallback callback, OnClipClickListener clipListener) {
        this.context = context;
        this.callback = callback;
        this.clipListener = clipListener;
        this.host = host;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity act = (Activity) context;
        this.footer = (ViewGroup) act.findViewById(R.id.nav_fix_footer);
        app = (ZhiyueApplication) act.getApplication();
        DisplayMetrics metrics = app.getDisplayProvider().getDisplayMetrics();
        ClipMetaList appClip = app.getAppModel().getAppClips();
        fixClip = appClip.getFixClip();
        // With no fix clips nothing is added, so the select and deselect methods return early on a
        // child count of zero.
        if (null == fixClip || fixClip.size() == 0) {
            return;
        }

        NavItem current = host.findCurrentItem();
        // The smaller screen side is used so widths match portrait: a 1920x1080 landscape screen
        // gives 1080.
        int windowWidth = metrics.widthPixels;
        if (metrics.widthPixels > metrics.heightPixels) {
            windowWidth = metrics.heightPixels;
        }
        if (current == null) {
            // Five equal slots, e.g. 1080 / 5 = 216 px each.
            int itemWidth = windowWidth / 5;
            // With a center clip the loop below adds only clip items; without one, slot 2 becomes
            // the CollectionButton.
            boolean needCollection = appClip.getCenterClipMeta() != null;

            if (needCollection) {
                // Adds clips 0 to 4 in order; the j >= count break ends it when fewer than five
                // exist. Skipped clips leave no gap, so later items move left.
                for (int i = 0, count = fixClip.size(); i < count + 1 && i < 5; i++) {
                    int j = i;
                    ClipMeta clipMeta = null;
                    if (j >= count) {
                        break;
                    }
                    clipMeta = fixClip.get(j);
                    int targetType = clipMeta.getColumnType();
                    // Clips of column type 39, or whose type the host does not know, produce no
                    // view.
                    if (targetType == 39)
                        continue;

                    NavItem curItem = host.findItemByType(targetType);
                    if (curItem == null)
                        continue;

                    // Clip icon URLs replace the NavItem's, so bindItem and later selectAt load
                    // them instead of the resource ids.
                    curItem.icons.checkIcon = clipMeta.getCheckIcon();
                    curItem.icons.unCheckIcon = clipMeta.getUnCheckIcon();
                    curItem.setTitle(clipMeta.getHtext());

                    currentItem = new NavItemView(app, clipMeta, curItem, itemWidth);
                    host.addItem(currentItem);
                    view = currentItem.getView();
                    // Only clip index 0 becomes the initial selection; it is recorded and shown in
                    // the host, but its icon and text keep the unchecked style from bindItem until
                    // selectAt runs.
                    if (j == 0) {
                        selectedItem = curItem;
                        host.showItem(currentItem);
                        selectedView = view;
                    }
                    footer.addView(view);
                    CueHelper.bindClipCue(this.context, (ViewGroup) view, clipMeta);
                }
            } else {
                // Without a center clip, slot 2 holds the collection button. Slots after it take
                // the clip one index earlier, so at most four clips are shown; with one clip the
                // loop ends after it.
                for (int i = 0, count = fixClip.size(); i < count + 1 && i < 5; i++) {
                    int j = i;
                    ClipMeta clipMeta = null;
                    // 没有中间栏目时, 第三个位置放收藏按钮
                    if (i == 2) {
                        footer.addView(new CollectionButton(itemWidth).getView());
                        continue;
                    } else {
                        if (j < 2) {
                            if (j >= count)
                                break;
                            clipMeta = fixClip.get(j);
                        } else {
                            clipMeta = fixClip.get(j - 1);
                        }
                    }
                    int targetType = clipMeta.getColumnType();
                    if (targetType == 39)
                        continue;

                    NavItem curItem = host.findItemByType(targetType);
                    if (curItem == null)
                        continue;

                    curItem.icons.checkIcon = clipMeta.getCheckIcon();
                    curItem.icons.unCheckIcon = clipMeta.getUnCheckIcon();
                    curItem.setTitle(clipMeta.getHtext());

                    currentItem = new NavItemView(app, clipMeta, curItem, itemWidth);
                    host.addItem(currentItem);
                    view = currentItem.getView();
                    if (j == 0) {
                        selectedItem = curItem;
                        host.showItem(currentItem);
                        selectedView = view;
                    }
                    footer.addView(view);
                    CueHelper.bindClipCue(this.context, (ViewGroup) view, clipMeta);
                }
            }

            return;
        }

        // 创建时统一在这里创建所有Item
        int itemWidth = windowWidth / (fixClip.size() + 1);

        // Slots 0 and 1 take clips 0 and 1, slot 2 the center clip, and slot j above 2 clip j - 1;
        // with four clips the slots hold clips 0, 1, center, 2.
        for (int i = 0; i < fixClip.size(); i++) {
            int j = i;
            ClipMeta clipMeta = null;
            if (j == 2) {
                clipMeta = appClip.getCenterClipMeta();
            } else {
                if (j < 2) {
                    clipMeta = fixClip.get(j);
                } else {
                    clipMeta = fixClip.get(j - 1);
                }
            }

            int targetType = clipMeta.getColumnType();
            if (targetType == 39)
                continue;

            NavItem curItem = host.findItemByType(targetType);
            if (curItem == null)
                continue;

            // Unlike the five-slot layout, only the title is copied here, so icons come from the
            // NavItem's own fields.
            curItem.setTitle(clipMeta.getHtext());
            currentItem = new NavItemView(app, clipMeta, curItem, itemWidth);

            host.addItem(currentItem);
            view = currentItem.getView();
            if (j == 0) {
                // 默认第一个显示
                selectedItem = curItem;
                host.showItem(currentItem);
                selectedView = view;
            }
            footer.addView(view);
            CueHelper.bindClipCue(this.context, (ViewGroup) view, clipMeta);
        }

        // Trailing item for the host's current item, bound with a null clip so its label comes
        // from titleRes; it gets the round cue instead of a clip cue.
        NavItemView collectionNavItemView = new NavItemView(app, null, current, itemWidth);
        host.addItem(collectionNavItemView);
        View collectionView = collectionNavItemView.getView();
        CueHelper.bindRoundCue(this.context, (ImageView) collectionView.findViewById(R.id.cue_round));
        footer.addView(collectionView);

    }

    public NavItem getSelected() {
        return selectedItem;
    }

    /**
     * Restores the unchecked icon and inactive text color of child i; an index at or past the
     * child count is ignored. Selection fields and host calls are left untouched.
     */
    public void deselectAt(int i) {
        if (footer.getChildCount() <= i)
            return;
        View item = footer.getChildAt(i);
        NavItem navItem = (NavItem) item.getTag();

        ImageView imageView = (ImageView) item.findViewById(R.id.img);

        if (TextUtils.isEmpty(navItem.icons.unCheckIcon)) {
            imageView.setImageResource(ThemeUtils.getThemeResId(context,navItem.icons.unCheckIconRes));
        } else {
            ImageLoader.getInstance().displayImage(navItem.icons.unCheckIcon, imageView);
        }
        ((TextView) item.findViewById(R.id.desc)).setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
    }

    /**
     * Highlights child i, then moves the host's shown item: the previous selectedView is removed,
     * child i is shown, and selectedItem and selectedView point to it.
     */
    public void selectAt(int i) {
        if (footer.getChildCount() <= i)
            return;
        View item = footer.getChildAt(i);
        NavItem navItem = (NavItem) item.getTag();

        ImageView imageView = (ImageView) item.findViewById(R.id.img);

        if (TextUtils.isEmpty(navItem.icons.checkIcon)) {
            imageView.setImageResource(ThemeUtils.getThemeResId(context,navItem.icons.checkIconRes));
        } else {
            ImageLoader.getInstance().displayImage(navItem.icons.checkIcon, imageView);
        }
        // Theme type 2 uses a separate color for the selected label.
        if (app.getThemeType() == 2) {
            ((TextView) item.findViewById(R.id.desc)).setTextColor(context.getResources().getColor(
                    ThemeUtils.getThemeResId(context,R.color.iOS7_h0__district)));
        } else {
            ((TextView) item.findViewById(R.id.desc)).setTextColor(getColor(R.color.nav_fix_footer_font_select_black));
        }

        // 移除选中栈
        if (selectedView != null) {
            host.removeItem(new NavItemView(selectedView));
        }

        // A fresh wrapper is passed to the host each time; it carries only the view.
        host.showItem(new NavItemView(item));
        selectedItem = navItem;
        selectedView = item;
    }

    /**
     * Scans children by tag; untagged children such as the CollectionButton are skipped.
     */
    public boolean hasType(final int targetType) {
        int count = footer.getChildCount();
        if (count <= 0)
            return false;
        for (int i = 0; i < count; i++) {
            NavItem navItem = (NavItem) footer.getChildAt(i).getTag();
            if (navItem != null && navItem.type == targetType)
                return true;
        }
        return false;
    }

    /**
     * Deselects the first child whose tag type matches. If none does, it retries with type 4, and
     * if type 4 is also absent it deselects the last child, so the recursion goes at most one
     * level deep.
     */
    public void deselectType(int targetType) {
        int count = footer.getChildCount();
        if (count <= 0)
            return;
        for (int i = 0; i < count; i++) {
            NavItem navItem = (NavItem) footer.getChildAt(i).getTag();
            if (navItem != null && navItem.type == targetType) {
                deselectAt(i);
                return;
            }
        }
        if (targetType != 4) {
            deselectType(4);
        } else {
            deselectAt(count - 1);
        }
    }

    /**
     * Same lookup and fallback as deselectType: exact type, then type 4, then the last child; e.g.
     * selecting an absent type 7 with no type 4 child highlights child count - 1.
     */
    public void selectType(int targetType) {
        int count = footer.getChildCount();
        if (count <= 0)
            return;

        for (int i = 0; i < count; i++) {
            NavItem navItem = (NavItem) footer.getChildAt(i).getTag();
            if (navItem != null && navItem.type == targetType) {
                selectAt(i);
                return;
            }
        }
        if (targetType != 4) {
            selectType(4);
        } else {
            selectAt(count - 1);
        }
    }

    /**
     * Membership test over a fixed set of column types: true for the listed values, false for all
     * others.
     */
    public static boolean isSpecialType(int targetType) {
        switch (targetType) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 10:
            case 11:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 27:
            case 37:
            case 38:
                return true;
            default:
                return false;
        }
    }

    /**
     * May be null when the app model has no fix clips.
     */
    public List<ClipMeta> getFixClip() {
        return fixClip;
    }
}
