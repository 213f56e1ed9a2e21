/*
 * Handles a list load for the category picker: it clears the picker's current task, takes the
 * entry at the pager's current page and loads that entry's service category.
 */
package com.dormevio.zhiyue.android.serviceprovider;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.task.ApiTask;

import java.util.ArrayList;

class ServiceSelectCallback implements ApiTask.DataLoadCallback {
	final CategoryPicker picker;

	@SuppressWarnings("unchecked")
	@Override
	public void handle(Exception e, Object result, int totalNumber) {
		ArrayList<IdNameMeta> list = (ArrayList<IdNameMeta>) result;
		selectItem(e, list, totalNumber);

	}

	@Override
	public void onBegin() {
	}
	
	ServiceSelectCallback(CategoryPicker picker) {
		this.picker = picker;
	}

	public void selectItem(Exception e, ArrayList<IdNameMeta> list, int totalNumber) {
		picker.currentTask = null;
		// A null list or a page index past the end does nothing; for example, page 2 with a
		// two-item list is skipped.
		if (list != null && picker.pager.getCurrentItem() < list.size()) {
			IdNameMeta meta = list.get(picker.pager
					.getCurrentItem());
			// A null entry is skipped as well, so no category load starts.
			if (meta != null) {
				String id = meta.getId();
				picker.serviceApi.loadServiceCategory(id,
						new ServiceDetailCallback(this));
			}
		}
	}

}
