/*
 * Shows one of four filter parts at a time over the goods list, and starts hidden. showSort,
 * showRegion and showTradeTypes each build their part's holder only on the first call; the holder
 * attaches its list's adapter and starts or reads its data. The four ITABImp fields are assigned
 * by the host activity after construction. The handlers of each part are given a holder and this
 * view. The flags part needs no holder: its OK button packs four checkboxes into a FilterState for
 * filterListener and then hides the panel.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.manager.SecondHandTypeManager;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.RegionService;
import com.dormevio.zhiyue.android.view.commen.ItemListAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The goods filter panel over the goods list: one of four parts at a time (category then
 * sub-category, region, trade type, filter flags) above a mask that closes it. Each choice goes to
 * the matching listener.
 */
public class SecondFilterView extends FrameLayout {

    /**
     * Used to inflate every row the nested adapters build; RegionHolder also casts it to Activity,
     * so this view must be inflated in an Activity context.
     */
    final Context context;
    /**
     * Assigned from outside after construction, so each stays null until the host sets it; the OK
     * button checks filterListener for null before using it.
     */
    ITABImp switchListener;
    ITABImp regionListener;
    ITABImp categoryListener;
    ITABImp filterListener;

    /**
     * Each is made on the first show of its part and kept for the view's lifetime, so later shows
     * reuse the loaded data and the selection.
     */
    private SortHolder sortHolder;
    private RegionHolder regionHolder;
    private FilterHolder filterHolder;
    private final View filterPanel;

    public SecondFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching to this FrameLayout puts the layout's children inside it, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_second_filter, this, true);
        filterPanel = findViewById(R.id.ll_sfv_filter);
        findViewById(R.id.btn_sfv_filter_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterListener != null) {
                    // Each flag is 1 if its box is checked and 0 if not; e.g. only the price box
                    // checked gives (0, 0, 0, 1), in the order new, sort, area, price.
                    filterListener.switch5(new ITABImp.FilterState(checked(R.id.cb_sfv_new), checked(R.id.cb_sfv_sort),
                            checked(R.id.cb_sfv_area), checked(R.id.cb_sfv_price)));
                }
                // Hides even when no listener is set, so OK always closes the panel.
                hide();
            }
        });
        // Stays hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    /**
     * The id must name a CheckBox in the inflated layout, or the cast fails.
     */
    private int checked(int id) {
        return ((CheckBox) findViewById(id)).isChecked() ? 1 : 0;
    }

    /**
     * The categories of the clip, loaded on first show.
     */
    public void showSort(String clipId) {
        // The first call fixes the clip id: a later call with another clip id reuses this holder
        // and its categories.
        if (sortHolder == null) {
            sortHolder = new SortHolder(clipId);
            // Starts the category query, with its result routed to SortListCallback for this
            // holder.
            new AllSecondHandTypesQuery(sortHolder, this).setCallback(new SortListCallback(sortHolder, this)).execute();
        }
        show(R.id.ll_sfv_sort);
    }

    /**
     * The app's regions, paged, loaded on first show.
     */
    public void showRegion() {
        // Building the holder starts the first region load, so a second show neither reloads nor
        // resets the selection.
        if (regionHolder == null) {
            regionHolder = new RegionHolder();
        }
        show(R.id.lv_sfv_region);
    }

    public void showTradeTypes() {
        // The holder reads the trade types from resources and attaches the list's adapter and
        // click listener, once.
        if (filterHolder == null) {
            filterHolder = new FilterHolder();
        }
        show(R.id.lv_sfv_trade_type);
    }

    public void showFilter() {
        show(R.id.ll_sfv_filter);
    }

    /**
     * Walks all four part ids and makes only partId visible; e.g. show(R.id.lv_sfv_region) hides
     * the sort, trade type and flags parts and then reveals the panel itself.
     */
    private void show(int partId) {
        for (int id : new int[]{R.id.ll_sfv_sort, R.id.lv_sfv_region, R.id.lv_sfv_trade_type, R.id.ll_sfv_filter}) {
            findViewById(id).setVisibility(id == partId ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides the whole panel but keeps the part visibilities and every holder, so the next show
     * finds the same state.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Categories on the left, the chosen category's sub-categories on the right.
     */
    class SortHolder {

        final SecondHandTypeManager service = new SecondHandTypeManager(ZhiyueApplication.getInstance().getZhiyueModel());
        final String clipId;
        final SortAdapter sortAdapter = new SortAdapter();
        final SubList subListener = new SubList();
        /**
         * Lets code that is given only a holder reach the panel.
         */
        final SecondFilterView filterView = SecondFilterView.this;
        View selectedView;
        View selectedItemView;
        /**
         * -1 means nothing is chosen yet in that column; the two views hold the highlighted rows,
         * if any.
         */
        int selectedSortPosition = -1;
        int selectedSubPosition = -1;

        /**
         * The adapter is attached here, so the list exists before the category query delivers
         * rows.
         */
        SortHolder(String clipId) {
            this.clipId = clipId;
            ((ListView) findViewById(R.id.lv_sfv_sort)).setAdapter(sortAdapter);
        }

        void hide() {
            filterView.hide();
        }

        class SortAdapter extends ItemListAdapter<IdNameMeta> {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates a new row only otherwise.
                View row = convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.item_second_category, parent, false);
                ((TextView) row.findViewById(R.id.tv_iscll_title)).setText(items.get(position).getName());
                // The tag holds the position; the listener is built from the whole list, so the
                // tag is what ties a click to its item.
                row.setTag(position);
                // A new listener and holder are made on every bind, recycled rows included, and
                // each shares the adapter's current items list.
                row.setOnClickListener(new SortCategoryClickListener(new SortCategoryHolder(items)));
                return row;
            }
        }

        class SubList {

            /**
             * Rebuilds the right column from scratch: clears the old rows, forgets the highlighted
             * sub-row, then inflates one row per sub-category with its index as tag; an empty subs
             * list leaves the column empty.
             */
            void showSubList(IdNameMeta parentMeta, List<IdNameMeta> subs) {
                LinearLayout subList = (LinearLayout) findViewById(R.id.ll_sfv_sub);
                subList.removeAllViews();
                // The highlighted view was just removed from the column, so its reference is
                // dropped.
                selectedItemView = null;
                // One holder is shared by every row of this column and pairs the subs with the
                // chosen parent category.
                SubCategoryHolder subHolder = new SubCategoryHolder(subs, parentMeta);
                for (int i = 0; i < subs.size(); i++) {
                    View row = LayoutInflater.from(context).inflate(R.layout.item_second_sub, subList, false);
                    ((TextView) row.findViewById(R.id.tv_issl_title)).setText(subs.get(i).getName());
                    row.setTag(i);
                    row.setOnClickListener(new SubCategoryClickListener(subHolder));
                    subList.addView(row);
                }
            }
        }

        /**
         * Pairs the category list with its SortHolder for the category click listener.
         */
        class SortCategoryHolder {
            final SortHolder sortHolder = SortHolder.this;
            final List<IdNameMeta> list;

            SortCategoryHolder(List<IdNameMeta> list) {
                this.list = list;
            }
        }

        /**
         * Pairs the shown sub-categories with their parent category and the SortHolder for the
         * sub-category click listener.
         */
        class SubCategoryHolder {
            final SortHolder sortHolder = SortHolder.this;
            final List<IdNameMeta> list;
            final IdNameMeta parentMeta;

            SubCategoryHolder(List<IdNameMeta> list, IdNameMeta parentMeta) {
                this.list = list;
                this.parentMeta = parentMeta;
            }
        }
    }

    /**
     * The trade types as a list of options; the chosen one is highlighted.
     */
    class FilterHolder {

        final SecondFilterView filterView = SecondFilterView.this;
        /**
         * A fixed-size list over the resource array; the goods rows index the same array by trade
         * type, so option i is trade type i.
         */
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.second_trade_types));
        final OptionAdapter adapter = new OptionAdapter();
        View selectedItemView;
        /**
         * Index of the highlighted option; it starts at 0, so the first trade type shows as chosen
         * before any click.
         */
        int position;

        FilterHolder() {
            ListView list = (ListView) findViewById(R.id.lv_sfv_trade_type);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new FilterItemClickListener(this, SecondFilterView.this));
        }

        void hide() {
            filterView.hide();
        }

        class OptionAdapter extends BaseAdapter {

            /**
             * Redraws every row, so getView recomputes each row's selected state from position.
             */
            void update(int position) {
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // Assumes the root of item_second_option is a TextView.
                TextView row = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.item_second_option, parent, false));
                row.setText(items.get(i));
                // Selection is recomputed on every bind, so a recycled row never keeps an old
                // highlight.
                row.setSelected(i == position);
                return row;
            }
        }
    }

    /**
     * The app's regions, a page at a time, after an "any region" row.
     */
    class RegionHolder {

        final SecondFilterView filterView = SecondFilterView.this;
        final RegionService regionService = new RegionService(ZhiyueApplication.getInstance().getZhiyueModel(),
                ZhiyueApplication.getInstance());
        final BaseFeedListAdapter<PortalRegion> adapter;
        PortalRegions regions;
        View selectedItemView;
        /**
         * -1 means no region is chosen yet.
         */
        int position = -1;

        RegionHolder() {
            // One callback serves this first load and, through the load listener, the later pages.
            RegionListCallback callback = new RegionListCallback(this, SecondFilterView.this);
            // The cast needs an Activity context.
            adapter = new BaseFeedListAdapter<PortalRegion>((Activity) context, R.layout.item_second_region_layout,
                    (LoadMoreListView) findViewById(R.id.lv_sfv_region), null, new RegionItemAdapter(this, SecondFilterView.this),
                    new RegionFilterLoadListener(this, SecondFilterView.this, callback));
            // The first page is requested for the app's id as soon as the holder exists.
            regionService.loadRegions(ZhiyueApplication.getInstance().getAppId(), "", callback, false);
        }

        void hide() {
            filterView.hide();
        }
    }
}
