/*
 * List adapter for choosing a region. It shows one row per region, a single empty-hint row when
 * there are none, and optionally a search-guide row on top. The current user's region id, read
 * once at construction, decides which row is drawn as checked: that row gets no click listener,
 * while every other row gets a RegionClickListener. Region row views are reused through a
 * RegionViewHolder stored as their tag, whereas the hint and guide rows are inflated fresh on
 * every call.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.main.MainController;

import java.util.ArrayList;
import java.util.List;

public class RegionGuideAdapter extends BaseAdapter {

	/**
	 * Never null: both the constructor and setRegions substitute an empty list for null.
	 */
	private List<PortalRegion> regions;
	private boolean showEmptyHint;
	LayoutInflater inflater;
	ZhiyueApplication application;
	private final boolean showSearchGuide;
	/**
	 * Keeps its initial value when the model, the user or the user's region is missing.
	 */
	String currentRegionId = "";

	/**
	 * These three fields hold the views of the current-region row from its most recent bind.
	 */
	View checkedView;
	View selectedItemView;

	TextView selectedNameView;

	Activity activity;
	MainController mainCallback;

	private ZhiyueModel model;
	private User user;

	public RegionGuideAdapter(List<PortalRegion> regions,
			LayoutInflater inflater, ZhiyueApplication application,
			Activity activity, MainController mainCallback,
			boolean showSearchGuide) {
		this.regions = regions;
		if (regions == null)
			this.regions = new ArrayList<PortalRegion>();
		this.inflater = inflater;
		this.application = application;
		this.activity = activity;
		this.mainCallback = mainCallback;
		this.showSearchGuide = showSearchGuide;
		this.showEmptyHint = false;

		model = application.getZhiyueModel();
		if (model != null) {
			user = model.getUser();
			if (user != null) {
				PortalRegion userRegion = user.getRegion();
				if (userRegion != null) {
					this.currentRegionId = userRegion.getId();
				}
			}
		}
	}

	public void setRegions(List<PortalRegion> regions, boolean showEmptyHint) {
		this.regions = regions;
		if (regions == null)
			this.regions = new ArrayList<PortalRegion>();
		this.showEmptyHint = showEmptyHint;
		this.notifyDataSetChanged();
	}

	public String getCurrentRegionId() {
		return currentRegionId;
	}

	@Override
	public int getCount() {
		// An empty list yields one row, the hint, even with the search guide on; e.g. 0 regions
		// gives 1 row, and 3 regions with the guide give 4.
		if (regions.size() == 0) {
			return 1;
		} else if (showSearchGuide) {
			return regions.size() + 1;
		}
		return regions.size();
	}

	// 0 - region item, 1 - empty hint, 2 - search guide
	@Override
	public int getItemViewType(int position) {
		// Order matters: with no regions, row 0 is the hint even if the guide is enabled, which
		// matches getCount.
		if (position == 0 && (regions == null || regions.size() == 0))
			return 1;
		if (position == 0 && showSearchGuide)
			return 2;
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Three types keep separate recycling pools for region, hint and guide rows.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		// No region object is exposed here; rows bind their region inside getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = this.getItemViewType(position);

		View retView = null;
		PortalRegion region = null;

		switch (viewType) {

		case 1:
			// Inflated without a parent each time; INVISIBLE hides the text but keeps its layout
			// space.
			retView = inflater.inflate(R.layout.region_empty_item, null);
			if (showEmptyHint) {
				retView.findViewById(R.id.no_region_text).setVisibility(
						View.VISIBLE);
			} else {
				retView.findViewById(R.id.no_region_text).setVisibility(
						View.INVISIBLE);
			}
			break;
		case 2:
			retView = inflater.inflate(R.layout.region_search_guide_item, null);
			if (retView != null) {
				retView.setOnClickListener(new SearchGuideClickListener(this));
			}
			break;
		default:
			// Skips the guide row: with the guide on, position 1 maps to regions[0].
			int i = position;
			if (showSearchGuide) {
				--i;
			}
			region = regions.get(i);

			RegionViewHolder holder;
			// Only a view tagged with a RegionViewHolder is reused; any other view is replaced by
			// a new item view.
			if (convertView != null && convertView.getTag() instanceof RegionViewHolder) {
				holder = (RegionViewHolder) convertView.getTag();
			} else {
				convertView = createItemView();
				holder = (RegionViewHolder) convertView.getTag();
			}

			holder.bind(region);
			retView = convertView;

			break;
		}

		return retView;
	}

	class RegionViewHolder {
		final RegionGuideAdapter adapter = RegionGuideAdapter.this;
		TextView name;
		View moveArea;
		ImageView checkedImage;
		View view;

		public RegionViewHolder(View convertView) {
			view = convertView;
			name = (TextView) view.findViewById(R.id.text_name);
			moveArea = (View) view.findViewById(R.id.move_area);
			checkedImage = (ImageView) view.findViewById(R.id.image_checked);
		}

		public void bind(final PortalRegion region) {
			// In city mode every row shows the user's big-city area name instead of the region's
			// own name.
			if (!model.isCity()) {
				// Regions whose name is either of these two labels are shown with blank text.
				if ("未选地区".equals(region.getName())
						|| "未选小区".equals(region.getName())) {
					name.setText("");
				} else {
					name.setText(region.getName());
				}
			} else {
				name.setText(user.getBigcityAreaName());
			}

			// The current region's row is marked as checked and gets the highlight colours. Its
			// click listener is removed so it cannot be picked again, and its views are saved in
			// the adapter fields.
			if (StringUtils.equals(currentRegionId, region.getId())) {
				moveArea.setOnClickListener(null);
				checkedView = checkedImage;
				selectedItemView = moveArea;
				selectedNameView = name;
				name.setTextColor(activity.getResources().getColor(
						R.color.iOS7_g__district));
				moveArea.setBackgroundColor(Color.parseColor("#eeeeee"));
				checkedImage.setVisibility(View.VISIBLE);
			} else {
				name.setTextColor(activity.getResources().getColor(
						R.color.font_black));
				moveArea.setBackgroundColor(activity.getResources().getColor(
						R.color.bg_white));
				checkedImage.setVisibility(View.GONE);
				// A new listener on each bind ties the reused row to the region it currently
				// shows.
				moveArea.setOnClickListener(new RegionClickListener(this, region));
			}
		}
	}

	private View createItemView() {
		View retView;
		retView = inflater.inflate(R.layout.region_guide_list_item, null);

		// The holder is kept as the tag so that getView can recognise and reuse this view.
		retView.setTag(new RegionViewHolder(retView));

		return retView;
	}

}
