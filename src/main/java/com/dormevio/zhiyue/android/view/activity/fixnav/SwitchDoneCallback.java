package com.dormevio.zhiyue.android.view.activity.fixnav;

class SwitchDoneCallback implements FixNavFooter.OnTabChangeDone {
	final NavItemClickListener clickHandler;

	SwitchDoneCallback(NavItemClickListener clickHandler) {
		super();
		this.clickHandler = clickHandler;
	}

	/**
	 * The steps run in order. The old type is deselected before the target is selected, because
	 * selectType itself moves the host stack using selectedView.
	 */
	@Override
	public void onTabChangeDone() {
		// 1. 当前NavItem状态重置
		FixNavFooter footer = clickHandler.navView.getFooter();
		assert footer.selectedView != null;
		// The type is read before selectType replaces selectedItem; with none selected yet there is
		// nothing to deselect.
		if (footer.selectedItem != null)
			footer.deselectType(footer.selectedItem.type);

		// 2. 选中目标状态
		footer.selectType(clickHandler.item.type);

		// 3. 在Side维护Stack
		footer.host.removeItem(footer.new NavItemView(footer.selectedView));
		// 4.1.隐藏键盘
		footer.inputMethodManager.hideSoftInputFromWindow(clickHandler.navView.view.getWindowToken(), 0);
		// 4.移除选中NavItem到选中栈
		footer.host.showItem(footer.new NavItemView(clickHandler.navView.view));

		// 5.side当前Item修改
		footer.selectedItem = clickHandler.item;
	}

}
