/*
 * Click listener for each footer NavItemView. It first leaves the activity's hide mode, then
 * either reports a re-click of the selected type through onCurrentClicked or asks the page's
 * NavCallback to change tab, passing the previous type. The footer's context must be a
 * FixNavActivity.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavItemClickListener implements View.OnClickListener {
	final FixNavFooter.NavItem item;
	final FixNavFooter.NavItemView navView;
	final ClipMeta clipMeta;

	NavItemClickListener(FixNavFooter.NavItemView navView, FixNavFooter.NavItem item, ClipMeta clipMeta) {
		super();
		this.navView = navView;
		this.item = item;
		this.clipMeta = clipMeta;
	}

	@Override
	public void onClick(View v) {
	    NBSEventTraceEngine.onClickEventEnter(v, this);
		// 如果隐藏模式，点击tab就恢复
		if (((FixNavActivity) navView.getFooter().context).getHideModeController().isVisible()) {
			((FixNavActivity) navView.getFooter().context).getHideModeController().setVisible(false);
		}
		
		// Equality is by type only, so any item sharing the selected type counts as the current
		// one.
		if (navView.getFooter().selectedItem != null && navView.getFooter().selectedItem.type == item.type) {
			if (navView.getFooter().callback != null) {
				navView.getFooter().callback.onCurrentClicked();
			}
			// Exit runs before this early return to stay paired with onClickEventEnter.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		// Types 8 to 11 get a null completion callback, so the footer highlight is not switched
		// for them; all other types get a SwitchDoneCallback that restyles the footer once the
		// page is done.
		switch (item.type) {
		case 8:
		case 9:
        case 10:
        case 11:
			if (navView.getFooter().callback != null) {
				navView.getFooter().callback.onTabChanged(navView.getFooter().selectedItem == null ? 22 : navView.getFooter().selectedItem.type, item, clipMeta, null);
			}
			break;
			
		default:
			// 生成预选状态
			int fromType = 22;
			// fromType stays 22 when nothing is selected yet.
			if (navView.getFooter().selectedItem != null) {
				fromType = navView.getFooter().selectedItem.type;
			}

			if (navView.getFooter().callback != null) {
				navView.getFooter().callback.onTabChanged(fromType, item, clipMeta, new SwitchDoneCallback(this));
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
