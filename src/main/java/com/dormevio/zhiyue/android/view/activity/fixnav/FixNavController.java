/*
 * Builds every navigation panel of the fixed-navigation screen into one array and tracks which one
 * is showing, with 22 standing for "no current panel". The constructor creates the panels from
 * views of the activity and hides them all. TabState picks the slot (0 or 13) whose nav module and
 * portal item serve the current tab. showPanel either hands special ids to that nav module or
 * makes a panel current and visible. When a panel is disabled, it opens the login panel with a
 * PendingAction that the login callbacks later replay. Activity lifecycle, key and result events
 * go only to the current panel, except onDestroy, which reaches every loaded panel.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.actionlog.ActionLogs;
import com.dormevio.zhiyue.android.view.activity.article.mutual.MutualController;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicFragment;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingController;
import com.dormevio.zhiyue.android.view.activity.community.CommunityController;
import com.dormevio.zhiyue.android.view.activity.creator.Panel;
import com.dormevio.zhiyue.android.view.activity.fixnav.more.MoreController;
import com.dormevio.zhiyue.android.view.activity.main.MainController;
import com.dormevio.zhiyue.android.view.activity.main.MainPanelController;
import com.dormevio.zhiyue.android.view.activity.order.street.StreetController;
import com.dormevio.zhiyue.android.view.activity.sp.SaController;
import com.dormevio.zhiyue.android.view.activity.sp.SpController;
import com.dormevio.zhiyue.android.view.activity.vip.LoginController;
import com.dormevio.zhiyue.android.view.activity.vip.VipProfileController;
import com.dormevio.zhiyue.android.view.navigation.DistrictMenuController;
import com.dormevio.zhiyue.android.view.navigation.module.NavModule;

import java.util.List;

/**
 * 管理panels
 */
public class FixNavController {

	/**
	 * A panel request held back until login succeeds: action is the panel id to reopen and payload
	 * is what showPanel was given for it.
	 */
	public class PendingAction {
		public final int action;
		final Object payload;

		public PendingAction(int action, Object payload) {
			this.action = action;
			this.payload = payload;
		}

	}

	/**
	 * Chooses which panel slot backs the current tab, from the column types of the clips.
	 */
	class TabState {
		MainController fallbackTab;
		int tabType = 22;

		/**
		 * The first clip of type 39 or 12 gives slot 0, and the first of type 18 gives slot 13. If
		 * none matches, or the list is empty, 22 is mapped to 0, so tabType ends as 0 or 13. For
		 * example, types [21, 18, 12] stop at 18 and give 13.
		 */
		TabState(MainController fallbackTab, List<ClipMeta> clipMetas) {
			for (ClipMeta clipMeta : clipMetas) {
				int type = clipMeta.getColumnType();
				if (type == 39
						|| type == 12) {
					tabType = 0;
					break;
				} else if (type == 18) {
					tabType = 13;
					break;
				}
			}
			if (tabType == 22) {
				tabType = 0;
			}
			this.fallbackTab = fallbackTab;
		}

		/**
		 * Slots 0 and 13 return the portal item stored on that panel, which the constructor sets
		 * to the same MainController for both.
		 */
		public MainController resolveTabData() {
			MainController mainController;
			switch (tabType) {
			case 0:
				mainController = ((MainPanelController) panels[tabType])
						.getPortalItem();
				break;
			case 13:
				mainController = ((DistrictMenuController) panels[tabType])
						.getPortalItem();
				break;
			default:
				mainController = fallbackTab;
				break;
			}
			return mainController;
		}

		public int getTabType() {
			return tabType;
		}

		/**
		 * Casts panels[tabType], so it needs the constructor to have filled slots 0 and 13.
		 * TabState is built before those slots are set, so this must not be called while
		 * construction is still running.
		 */
		public NavModule getNavPanel() {
			NavModule navModule;
			switch (tabType) {
			case 13:
				navModule = ((DistrictMenuController) panels[tabType])
						.getNavModule();
				break;
			default:
				navModule = ((MainPanelController) panels[tabType])
						.getNavModule();
				break;
			}
			return navModule;
		}

	}

	TabState tabs;
	/**
	 * Request-code bases for the panels. They are static, so every construction overwrites them
	 * for all instances.
	 */
	static int mainCodeBase = 100;
	static int communityCodeBase = 200;
	static int vipCodeBase = 300;
	static int chattingCodeBase = 400;
	static int spareCodeBase = 500;
	static int loginCodeBase = 600;
	static int spCodeBase = 700;
	static int streetCodeBase = 800;
	static int groupCodeBase = 900;
	static int mutualCodeBase = 1000;
	/**
	 * Indexed by panel id. Slots 6 to 12 and 15 stay null, and the ids 8 to 12 and 15 are handled
	 * by showPanel as nav-module actions instead.
	 */
	public Panel panels[] = new Panel[22];

	/**
	 * Id of the current panel. It starts at 0 and is set by showPanel; 22 means none, and every
	 * per-panel call checks for it.
	 */
	int currentIndex;
	FixNavFooter navigator;
	final Activity activity;

	public FixNavController(Activity activity, MainController mainController,
							List<ClipMeta> clipMetas, FixNavFooter navigator, int base) {
		this.activity = activity;
		this.navigator = navigator;
		// Each base is offset from the given base; for example, base 0 gives main 100, community
		// 200 and mutual 1000.
		mainCodeBase = base + 100;
		communityCodeBase = base + 200;
		vipCodeBase = base + 300;
		chattingCodeBase = base + 400;
		spareCodeBase = base + 500;
		loginCodeBase = base + 600;
		spCodeBase = base + 700;
		streetCodeBase = base + 800;
		groupCodeBase = base + 900;
		mutualCodeBase = base + 1000;

		tabs = new TabState(mainController, clipMetas);

		String streetId = "";
		String streetName = "";
		String groupId = "";
		String groupName = "";

		// The street and group ids come from clips of type 21 and 23, and the last matching clip
		// wins. If none matches, the initial values are passed on unchanged.
		for (ClipMeta clipMeta : clipMetas) {
			if (clipMeta.getColumnType() == 21) {
				streetId = clipMeta.getId();
				streetName = clipMeta.getName();
			} else if (clipMeta.getColumnType() == 23) {
				groupId = clipMeta.getId();
				groupName = clipMeta.getName();
			}
		}

		View mainManager = activity.findViewById(R.id.main_frame_manager);

		MainPanelController portal = new MainPanelController(activity,
				mainManager, mainCodeBase);
		// Slot 0 and slot 13 both get the same MainController as their portal item, so TabState
		// returns it whichever slot is chosen.
		portal.setPortalItem(mainController);
		portal.setHeaderShown(false);
		portal.setSearchShown(false);
		portal.setFooterShown(true);
		panels[0] = portal;

		TopicFragment topicFragment = new TopicFragment(activity,
				activity.findViewById(R.id.main_frame_topic), false);
		panels[19] = topicFragment;

		MutualController mutualController = new MutualController(activity, activity.findViewById(R.id.main_frame_mutual), mutualCodeBase);
		panels[21] = mutualController;

		MainPanelController suggestionPortal = new MainPanelController(activity,
				activity.findViewById(R.id.main_frame_suggestion));
		suggestionPortal.initBanner();
		panels[20] = suggestionPortal;

		View communityManager = activity.findViewById(R.id.community_manager);
		panels[1] = new CommunityController(activity, communityManager,
				communityCodeBase);

		View districtManager = activity.findViewById(R.id.district_manager);
		panels[13] = new DistrictMenuController(activity, districtManager);
		((DistrictMenuController) panels[13])
				.setPortalItem(mainController);

		View streetManager = activity.findViewById(R.id.street_manager);
		panels[16] = new StreetController(activity, streetManager,
				streetCodeBase, streetId, streetName, false);

		View groupManager = activity.findViewById(R.id.group_manager);
		panels[17] = new StreetController(activity, groupManager, groupCodeBase,
				groupId, groupName, true);

		View vipProfileManager = activity.findViewById(R.id.vip_profile_manager);
		panels[2] = new VipProfileController(activity, vipProfileManager,
				vipCodeBase);

		View chattingManager = activity.findViewById(R.id.chatting_manager);
		panels[3] = new ChattingController(activity, chattingManager,
				chattingCodeBase);

		View spManager = activity.findViewById(R.id.sp_manager);
		panels[14] = new SpController(activity, spManager, spCodeBase);

		View saManager = activity.findViewById(R.id.sa_manager);
		panels[18] = new SaController(activity, saManager, spCodeBase);

		View moreManager = activity.findViewById(R.id.more_manager);
		panels[4] = new MoreController(activity, moreManager);

		View loginManager = activity.findViewById(R.id.login_manager);
		panels[5] = new LoginController(activity, loginManager, loginCodeBase);

		// Every constructed panel starts hidden, with no title or back button, until showPanel
		// activates one.
		for (Panel panel : panels) {
			if (panel != null) {

				panel.setTitleShown(false);
				panel.setBackShown(false);
				panel.setVisible(false);
			}
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

    public int getTabType() {
        return tabs.getTabType();
    }

    public MainController getTabData() {
        return tabs.resolveTabData();
    }

	/**
	 * Results reach only the current panel, and only once it has been loaded.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentIndex != 22) {
		    Panel panel = panels[currentIndex];
		    if (panel.isLoaded()) {
			panel.onActivityResult(requestCode, resultCode, data);
		}
        }
	}

	/**
	 * The current panel may consume the key first. Otherwise, a back press outside embedded mode
	 * closes the side menu if it is open, or else runs the two-press exit. In embedded mode the
	 * method returns false, so the activity handles the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (currentIndex != 22) {
			Panel panel = panels[currentIndex];
			if (panel.handleKeyDown(keyCode, event)) {
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ZhiyueApplication application = (ZhiyueApplication) activity.getApplication();
            if (!application.isEmbedded()) {
                if (((FixNavActivity) activity).getSideMenu().isShowing()) {
                    ((FixNavActivity) activity).getSideMenu().setVisible(false);
                } else {
                    // 两次返回键间隔不超过2秒才退出
                    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                        ToastUtils.showExitHint(activity);

                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        ((ZhiyueApplication) activity.getApplication()).exitApp();
                        // The shared cache is cleared right after the exit is requested.
                        ZhiyueApplication.instance.getCache().clear();
                    }
                }
                return true;
            }
		}

		return false;
	}
	
	long lastBackPressTime = 0;

	/**
	 * An enabled current panel is shown again with a reload flag of true. A disabled one logs the
	 * tab event, switches to panel 13, and lets selectDefaultPanel fix the footer selection.
	 */
	public void onResume() {

		if (currentIndex != 22) {
			if (panels[currentIndex].isEnabled())
				panels[currentIndex].onPageShow(null, true);
			else {
				if (3 == currentIndex) {
					// 点击邻居频道
                    ActionLogTracker.track(ActionLogs.build(ActionLogs.PageTab.NEIGHBOR, ""));
				} else if (2 == currentIndex) {
					// 点击我频道
                    ActionLogTracker.track(ActionLogs.build(ActionLogs.PageTab.ME, ""));
				}

				openPanel(13, null);
				selectDefaultPanel();
			}
		}
	}

	public void onPause() {
        if (currentIndex != 22) {
		    panels[currentIndex].onPause();
    }
	}

	/**
	 * Unlike the other lifecycle calls, this reaches every loaded panel, not just the current one.
	 */
	public void onDestroy() {
		for (Panel panel : panels) {
			if (panel != null) {
				if (panel.isLoaded()) {
					panel.onDestroy();
				}
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (currentIndex != 22) {
			panels[currentIndex].onSaveInstanceState(outState);
		}
	}

	public void finish() {
		if (currentIndex != 22) {
			panels[currentIndex].finish();
		}
	}

	public Panel getCurrentPanel() {
		if (currentIndex != 22) {
			return panels[currentIndex];
		}
		return null;
	}

	/**
	 * Id 22 returns null, while any other id outside 0 to 21 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Panel getPanel(int panelId) {
		if (panelId != 22) {
			return panels[panelId];
		}
		return null;
	}

	public NavModule getNavBar() {
		return tabs.getNavPanel();
	}

	/** 打开panel */
	public void openPanel(int panelId, Object payload) {
		showPanel(panelId, payload, null);
	}

	/**
	 * 显示panel
	 */
	public void showPanel(int panelId, final Object payload,
			Bundle savedInstanceState) {
		// The nav module comes from the slot TabState chose. The cases below use it without
		// changing currentIndex, and cases 8 and 11 need a ClipMeta payload.
		NavModule navModule = getNavBar();
		switch (panelId) {
		case 8:
			ClipMeta item = ((ClipMeta) payload);
			String url = item.getUrl();
			navModule.openClip(url, item.getId(),
					item.getName(), item.getTemplate());
			break;
		case 11:
			ClipMeta webItem = (ClipMeta) payload;
			navModule.openLink(webItem.getUrl(), webItem.getId(),
					webItem.getName());
			break;
		case 12:
			navModule.openBottom();
			break;
		case 10:
			navModule.openTop();
			break;
		case 9:
			navModule.openPaying();
			break;
		case 15:
			navModule.openItem(null);
			break;
		default:
			// currentIndex is set before the enabled check, so a failed show or a login redirect
			// still changes it. A redirect then changes it again to 5 inside the nested call.
			if (panels.length > panelId) {
				currentIndex = panelId;
				Panel panel = panels[panelId];

				if (panel.isEnabled()) {
					if (panel != null && tryShowPanel(panel, payload, savedInstanceState)) {
						activatePanel(panel);

					} else {
						ToastUtils.showToast(activity, "");
						break;
					}

					// Panel 0 expects a MainController payload. Any other panel refreshes the
					// header of slot 0 when that slot backs the tab.
					if (panelId == 0) {
						MainController mainController = (MainController) payload;
						((MainPanelController) panel)
								.showPortalItem(mainController);
					} else if (tabs.tabType == 0) {
						((MainPanelController) panels[tabs.tabType])
								.refreshHeader();
					}

					// The login panel expects a PendingAction payload, and its success callback
					// replays that action through openPanel.
					if (panelId == 5) {
						((LoginController) panel)
								.setOnSuccessCallback(new PendingActionCallback(this, (PendingAction) payload));
						break;
					}

					// On success, the profile panel routes through login to reopen panel 2 with
					// the same payload.
					if (panelId == 2) {
						((VipProfileController) panel).setOnSuccessCallback(new SwitchAfterLoginCallback(this, panelId, payload));
					}

				} else {

					if (3 == panelId) {
						// 点击邻居频道
						ActionLogTracker.track(ActionLogs.build(ActionLogs.PageTab.NEIGHBOR, ""));
					} else if (2 == panelId) {
						// 点击我频道
                        ActionLogTracker.track(ActionLogs.build(ActionLogs.PageTab.ME, ""));
					}
					// A disabled panel is not shown. The request is wrapped so that login success
					// can reopen it with the original payload.
					openPanel(5, new PendingAction(
							panelId, payload));
				}
			}
			break;
		}
	}

	/**
	 * Only runs when the app has clips and a footer exists. It moves the footer selection to type
	 * 13 if the footer has it, and otherwise selects and opens panel 0 with a null payload.
	 */
	private void selectDefaultPanel() {
		ClipMetaList clips = ZhiyueApplication.getInstance()
				.getModel().getAppClips();
		if (clips != null && clips.size() > 0) {
			if (this.navigator != null) {
				int selectedType = this.navigator.getSelected().getType();
				this.navigator.deselectType(selectedType);
				if (this.navigator.hasType(13)) {
					this.navigator.selectType(13);
				} else {
					this.navigator.selectType(0);
					openPanel(0, null);
				}
			}
		}
	}

	public void refreshPanels() {
		for (Panel panel : this.panels) {
			if (panel != null) {
				if (panel.needsRefresh()) {
					panel.checkRefresh();
				}
			}
		}
	}

	/**
	 * A loaded panel is shown with its reload flag set to true. An unloaded panel is initialised
	 * first, then shown with false. The method returns false only when initView fails.
	 */
	private boolean tryShowPanel(Panel panel, Object payload, Bundle savedInstanceState) {
		boolean result = false;
		if (panel.isLoaded()) {
			panel.onPageShow(payload, true);
			result = true;
		} else {
			if (panel.initView(savedInstanceState, payload)) {
				panel.onPageShow(payload, false);
				result = true;
			}
		}
		return result;
	}

    /**
     * The target becomes visible. Other panels are paused and hidden only when needsRefresh is
     * true, so the rest keep their current visibility.
     */
    private void activatePanel(Panel panel) {
        for (Panel tempPanel : panels) {
            if (tempPanel != null) {
                if (tempPanel == panel) {
                    panel.setVisible(true);
                } else {
                    if (tempPanel.needsRefresh()) {
                        tempPanel.onPause();
                        tempPanel.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Fires the callback stored by showPanel(5, ...), but only while the login panel is current.
     */
    public void notifyLoginSuccess() {
        if (currentIndex == 5) {
            LoginController.LoginSuccessCallback callback = ((LoginController) panels[5]).getSuccessCallback();
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
