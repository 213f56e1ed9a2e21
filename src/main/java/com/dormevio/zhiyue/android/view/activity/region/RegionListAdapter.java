/*
 * Supplies the rows of a region list: an empty-state row when there are no regions, an optional
 * search row at the top, and one row per PortalRegion. Each region row stores a RegionViewHolder
 * as its view tag. Binding marks the selected region and attaches a RegionItemClickListener with a
 * fresh RegionSelectHandler to every other row. The holder, the click listeners and the select
 * handler read the package-private fields inflater, application, activity, host, selectedRegionId
 * and pendingDialog directly.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainController;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {

    /**
     * Never null after construction or updateRegions; a null list is replaced with an empty one.
     */
    private List<PortalRegion> regions;
    LayoutInflater inflater;
    ZhiyueApplication application;
    Activity activity;
    MainController host;
    private final boolean showSearchHeader;
    String selectedRegionId;
    private boolean showEmptyHint;
    /**
     * Dismissed by RegionSelectHandler after a switch inside a FixNavActivity. It is null when the
     * seven-argument constructor is used.
     */
    Dialog pendingDialog;

    public RegionListAdapter(List<PortalRegion> regions, LayoutInflater inflater,
                             ZhiyueApplication application, Activity activity, MainController host,
                             boolean showSearchHeader, String selectedRegionId) {
        super();
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
        this.host = host;
        this.showSearchHeader = showSearchHeader;
        this.selectedRegionId = selectedRegionId;
        this.showEmptyHint = false;
    }

    public RegionListAdapter(List<PortalRegion> regions, LayoutInflater inflater,
                             ZhiyueApplication application, Activity activity, MainController host,
                             boolean showSearchHeader, String selectedRegionId, Dialog pendingDialog) {
        super();
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.inflater = inflater;
        this.application = application;
        this.activity = activity;
        this.host = host;
        this.showSearchHeader = showSearchHeader;
        this.selectedRegionId = selectedRegionId;
        this.showEmptyHint = false;
        this.pendingDialog = pendingDialog;
    }

    /**
     * Replaces the list and redraws; showEmptyHint decides whether the empty row's text is
     * visible.
     */
    public void updateRegions(List<PortalRegion> regions, boolean showEmptyHint) {
        this.regions = regions;
        if (regions == null) {
            this.regions = new ArrayList<PortalRegion>();
        }
        this.showEmptyHint = showEmptyHint;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields one row, the empty row, with no search row even when
        // showSearchHeader is set.
        if (regions.size() == 0) {
            return 1;
        }
        // With the header, positions shift by one: three regions give a count of 4, and position 0
        // is the search row.
        if (showSearchHeader) {
            return regions.size() + 1;
        } else {
            return regions.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Types are 0 for a region row, 1 for the empty row and 2 for the search row.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so position 0 of an empty list is type 1 whatever
        // showSearchHeader is.
        if (position == 0 && (regions == null || regions.size() == 0)) {
            return 1;
        } else {
            if (position == 0 && showSearchHeader) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Empty and search rows are inflated anew each time; only region rows reuse convertView.
        View view = null;
        switch (getItemViewType(position)) {
            case 1:   // empty
                view = inflater.inflate(R.layout.region_empty_item, null);
                if (showEmptyHint) {
                    view.findViewById(R.id.no_region_text).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.no_region_text).setVisibility(View.INVISIBLE);
                }
                break;
            case 2:   // search
                view = inflater.inflate(R.layout.region_search_item, null);
                if (view != null) {
                    view.setOnClickListener(new OpenSearchClickListener(this));
                }
                break;
            default:
                // With the header, position 1 maps to regions index 0.
                int index = position;
                if (showSearchHeader) {
                    index--;
                }

                PortalRegion r = regions.get(index);

                // convertView is reused only when its tag is a RegionViewHolder, so an untagged
                // empty or search view is never bound as a region row.
                if (convertView != null && (convertView.getTag() instanceof RegionViewHolder)) {
                    view = convertView;
                } else {
                    view = createItemView();
                }

                RegionViewHolder holder = (RegionViewHolder) view.getTag();
                holder.bind(r);
                break;
        }
        return view;
    }

    /**
     * Inflates a region row and tags it with its holder, which getView then reads back from the
     * tag.
     */
    private View createItemView() {
        View itemView = inflater.inflate(R.layout.region_list_item, null);
        itemView.setTag(new RegionViewHolder(itemView));
        return itemView;
    }

    /**
     * Caches a region row's child views. The adapter field gives listeners created in bind access
     * to the outer adapter.
     */
    class RegionViewHolder {

        final RegionListAdapter adapter = RegionListAdapter.this;
        View view;
        TextView name;
        View moveArea;
        ImageView checkedIcon;
        TextView distanceText;

        public RegionViewHolder(View view) {
            this.view = view;

            this.name = (TextView) view.findViewById(R.id.text_name);
            this.moveArea = view.findViewById(R.id.move_area);
            this.checkedIcon = (ImageView) view.findViewById(R.id.image_checked);
            this.distanceText = (TextView) view.findViewById(R.id.text_distance);
        }

        /**
         * Every branch sets the colour, the icon and the click listener, so a reused row keeps
         * nothing from its previous region.
         */
        public void bind(PortalRegion region) {
            name.setText(region.getName());
            // The distance shows only when it is positive, so a recycled row drops the one before.
            if (region.getDistance() > 0) {
                distanceText.setText(region.getDistance() + "米");
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.GONE);
            }

            // A new handler is made on each bind and receives the switch result for this row.
            RegionSelectHandler selectHandler = new RegionSelectHandler(this);

            // The selected region's row has its click listener cleared, so tapping it does
            // nothing. It is drawn with the highlight colour and the check icon.
            if (StringUtils.equals(selectedRegionId, region.getId())) {
                moveArea.setOnClickListener(null);
                name.setTextColor(activity.getResources().getColor(R.color.iOS7_c0));
                checkedIcon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(activity.getResources().getColor(R.color.font_black));
                checkedIcon.setVisibility(View.GONE);
                moveArea.setOnClickListener(new RegionItemClickListener(this, region, selectHandler));
            }
        }
    }

}
