/*
 * Drives the district home page: a feed list whose header holds either a DistrictHeadView built
 * from the score task (city mode) or a headline banner, with a paged grid of navigation items
 * beneath it. The constructor works out city mode and starts loading the user and the clip list.
 * initView then builds the header, the grid pager and the feed adapter. loadFeed runs
 * LoadFeedTask, and its StartupResultHandler fills the adapter and may rebuild the header. Helper
 * classes in this package read and write package-private fields such as feedAdapter, navView,
 * currentUserId and listConfig, so those fields are shared state.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.ScoreTaskMete;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.query.policy.DataSourcePolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.AppPortalItemsNewManager;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.AppLog;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivityFrame;
import com.dormevio.zhiyue.android.view.activity.chatting.MessageCountController;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.frame.BasePageController;
import com.dormevio.zhiyue.android.view.activity.launcher.ArticleLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.PageLauncher;
import com.dormevio.zhiyue.android.view.activity.main.MainController;
import com.dormevio.zhiyue.android.view.activity.main.NavItemClickListener;
import com.dormevio.zhiyue.android.view.activity.main.PortalItemBinder;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.badge.CueNumberHelper;
import com.dormevio.zhiyue.android.view.commen.BaseFeedListAdapter;
import com.dormevio.zhiyue.android.view.commen.FeedItemRenderer;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.navigation.grid.NavGridModule;
import com.dormevio.zhiyue.android.view.navigation.grid.NavGridPagerController;
import com.dormevio.zhiyue.android.view.navigation.jump.NavJumpHandler;
import com.dormevio.zhiyue.android.view.task.AppResourceLoadTask;
import com.dormevio.zhiyue.android.view.task.ClipListTask;
import com.dormevio.zhiyue.android.view.task.DataSyncTask;
import com.dormevio.zhiyue.android.view.task.VipLoginTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.dormevio.zhiyue.android.view.widget.HeadlineBanner;
import com.dormevio.zhiyue.android.view.widget.NotifyBadge;
import com.dormevio.zhiyue.android.view.widget.UninterceptableViewPager;
import com.dormevio.zhiyue.android.view.widget.DistrictHeadView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.Map;

@NBSInstrumented
public class DistrictMenuController extends BasePageController implements ArticleActivityFrame.ArticleOpener, NavigationPage, NavItemClickListener {

    /**
     * Set through setPortalItem; initView reads its clip id when it receives a MainController
     * extra.
     */
    private MainController portalItem;
    VoArticleDetail articleDetail;

    /**
     * Becomes true only at the end of initView, and isLoaded reports it.
     */
    protected boolean loaded = false;
    /**
     * Cleared when the result for request code 10 arrives.
     */
    boolean pendingBindResult = false;
    protected ZhiyueApplication app;
	/**
	 * A value of 1 selects city mode. A stored value of -1 means nothing is saved yet, and the
	 * constructor then falls back to the R.string.isCity resource.
	 */
	private int isCity;
	final ZhiyueModel zhiyueModel;
	protected MessageCountController chatController;

	protected NavGridModule navModule;
	NavGridPagerController navPagerController;
	protected BitmapLoader imageLoader;
	float density;
	UserSettings userSettings;

	boolean firstLoad = true;
	long lastRefreshTime = 0;

	/**
	 * FeedItemClickListener creates this on the first tap and reuses it for every later tap.
	 */
	FeedItemRenderer.FeedItemOptions listConfig;

	BaseFeedListAdapter feedAdapter;
	NotifyBadge notifyBadge;
	/**
	 * Exists only in city mode; loadFeed reads its per-user location states to choose the area id.
	 */
	DistrictHeadView userAreaBar;
	/**
	 * Area sent with the feed request; it is forced to empty for anonymous users.
	 */
	String areaId;
	/**
	 * User id at the last view setup or feed load; onPageShow compares it with the current id to
	 * detect an account switch.
	 */
	String currentUserId;
	/**
	 * Feed item that clearPendingAtom removes from the adapter after request 101 succeeds or the
	 * user changes.
	 */
	CardMetaAtom pendingAtom;
	@SuppressWarnings("unused")
	int pinCount;

	/**
	 * Caches application services and ends by starting the startup loads, so the user and clip
	 * list may still be loading when initView runs.
	 */
	public DistrictMenuController(Activity activity, View rootView) {
		super(activity, rootView);
		app = (ZhiyueApplication) activity.getApplication();
		zhiyueModel = app.getZhiyueModel();
		imageLoader = app.getBitmapLoader();
		density = activity.getResources().getDisplayMetrics().density;

		userSettings = app.getUserSettings();
		isCity = userSettings.getIsCity();
		// Example: a stored -1 and a resource string of "1" give isCity 1, and that value is saved
		// so the resource is not read again. An empty resource leaves -1. A non-numeric string
		// makes parseInt throw.
		if (this.isCity == -1) {
			String isCityString = activity.getResources().getString(R.string.isCity);
			if (!TextUtils.isEmpty(isCityString)) {
				this.isCity = Integer.parseInt(isCityString);

				userSettings.setIsCity(this.isCity);
			}
		}

		// Any value other than 1, including an unresolved -1, puts the model in non-city mode.
		zhiyueModel.setCity(isCity == 1);

		// The grid module gets a NavJumpHandler to handle taps, plus a fixed list of integer
		// arguments passed through unchanged.
		navModule = new NavGridModule(activity, new NavJumpHandler(activity), 1, 4, 3, 5, 6, 7, 9, 11);

		loadStartupData();
	}

    /**
     * Reloads the feed for the area used last.
     */
    public void refresh(boolean removeAll) {
        loadFeed(removeAll, areaId);
    }

    /**
     * Chooses the area to request, then starts LoadFeedTask. removeAll tells StartupResultHandler
     * to rebuild the header and grid before it fills the list.
     */
    public void loadFeed(boolean removeAll, String areaId) {
        this.areaId = areaId;
        // Anonymous users always request with an empty area id. For a signed-in user, an area that
        // the head view records for that user id overrides the argument; if none is recorded, the
        // argument stands.
        if (zhiyueModel.getUser().isAnonymous() && !TextUtils.isEmpty(this.areaId)) {
            this.areaId = "";
        } else if (!zhiyueModel.getUser().isAnonymous() && userAreaBar != null) {
            Map<String, DistrictHeadView.LocationState> switchedCities = userAreaBar.getLocationStates();
            if (switchedCities != null) {
                DistrictHeadView.LocationState switched = switchedCities.get(zhiyueModel.getUserId());
                if (switched != null) {
                    this.areaId = switched.getAreaId();
                }
            }
        }
        new LoadFeedTask(this, removeAll).setCallback(new StartupResultHandler(this, removeAll)).execute();
    }

	/**
	 * For an ad of type "any" that has show data, picks one of three dialogs. Text only is used
	 * when there is no image id. Image with text is used when there is an image and either a title
	 * or a description. Image only is used otherwise. Other ads show nothing.
	 */
	private void showAdDialog(MixFeedItemBvo ad) {
		if (ad != null && ad.isType("any")) {
			if (ad.getShow() != null) {
				if (StringUtils.isBlank(ad.getShow().getImageId())) {
					ConfirmDialog.show(getActivity(), ad.getShow().getTitle(), ad.getShow().getDesc(), getString(R.string.btn_cancel), new AdTextDialogListener(this, ad), null);
				} else {
					if (StringUtils.isNotBlank(ad.getShow().getTitle()) || StringUtils.isNotBlank(ad.getShow().getDesc())) {
						ConfirmDialog.show(getActivity(), ad.getShow().getTitle(), ad.getShow().getDesc(), ad.getShow().getImageId(), getString(R.string.btn_cancel), new AdImageTextDialogListener(this, ad), null);
					} else {
						ConfirmDialog.show(getActivity(), ad.getShow().getImageId(), new AdImageDialogListener(this, ad));
					}
				}

			}
		}
	}

	/**
	 * Starts AppPortalItemsTask against the shared portal items manager, and
	 * AppPortalItemsCallback handles the result with the same manager.
	 */
	final void loadAppPortalItems() {
		AppPortalItemsNewManager appPortalItemsNewManager = app.getZhiyueModel()
				.getAppPortalItemsNewManager();
		new AppPortalItemsTask(this, appPortalItemsNewManager)
				.setCallback(new AppPortalItemsCallback(this, appPortalItemsNewManager))
				.execute();
	}

	/**
	 * Each load runs only when the model lacks that data, so data the model already holds is not
	 * fetched again.
	 */
	private void loadStartupData() {
		if (app.getZhiyueModel().getUser() == null) {
			VipLoginTask userTask = new VipLoginTask(getActivity());
			userTask.setCallback(new UserLoadCallback(this));
			NBSAsyncTaskInstrumentation.execute(userTask);
		}

		if (app.getZhiyueModel().getAppClips() == null) {
			ClipListTask appClipTask = new ClipListTask(
					app.getZhiyueModel(), DataSourcePolicy.LOCAL_FIRST, app.getDisplayWidth(),
					app.getDisplayHeight(), false);
			appClipTask.setCallback(new ClipLoadCallback(this));
			NBSAsyncTaskInstrumentation.execute(appClipTask);
		}
	}

	/**
	 * Hands every grid tap to a new NavJumpHandler with all arguments unchanged.
	 */
	@Override
	public void onNavItemClick(final int typeId, final String jumpValue, final NavItemClickListener.JumpType type, final String source, String extValue1, String extValue2, final int pos, final boolean idc, final boolean shareEnabled, final boolean urlEnabled, final List<ClipMeta.Tag> tags, final boolean externalChain, final Map<String, String> parameters) {
		new NavJumpHandler(activity)
				.onNavItemClick(typeId, jumpValue, type, source, extValue1, extValue2, pos, idc, shareEnabled, urlEnabled, tags, externalChain, parameters);
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}

    @Override
	public boolean initView(Bundle bundle, Object extra) {
		super.initView(bundle, extra);
		// Recorded so that onPageShow can tell when the signed-in user has changed.
		currentUserId = zhiyueModel.getUserId();

		setupHeader(null);
		setupNavPager();
		setupExtras();

		LoadMoreListView listView = (LoadMoreListView) findViewById(R.id.main_list);
		FeedItemDismissListener dismissListener = new FeedItemDismissListener(this);
		feedAdapter = new DistrictFeedAdapter(this, getActivity(), listView, getNavView(), new FeedItemClickListener(this, dismissListener), new FeedListListener(this));
		// Stays false until StartupResultHandler sees a next cursor other than "-1".
		feedAdapter.setHasMore(false);
		bindListeners(listView);

		// Fetches the app resource when it is absent or not yet marked loaded; its callback
		// updates the header background.
		if (app.getZhiyueModel()
				.getAppResource() == null
                || !app.isAppResourceLoaded()) {
			loadAppResource();
		}
		// The square ad is shown once for each distinct md5. The md5 is stored after the dialog
		// opens, so the same ad is skipped later and a changed md5 shows again. Ads without an
		// item id are skipped.
		MixFeedItemBvo ad = zhiyueModel.getSquareAD();
		if (ad != null && ad.getShow() != null
				&& StringUtils.isNotBlank(ad.getShow().getItemId())) {
			UserSettings userSettings = zhiyueModel
					.getSystemManagers().getUserSettings();
			final String adMd5 = ad.getShow().getMd5();
			if (!StringUtils.equals(userSettings.getSquareAdMd5(), adMd5)) {
				showAdDialog(ad);
				userSettings.setSquareAdMd5(adMd5);
			}
		}
		// Only a MainController extra binds portal items and the message counter. The clip id is
		// read from the portalItem field.
		if (extra != null && extra instanceof MainController) {
			getNavModule().setClipId(
					this.portalItem.getClipId());
			chatController = new MessageCountController(
					getActivity(), 2, 5, 8);
			new PortalItemBinder(
					(MainController) extra, getActivity(),
					this, this, chatController).bind();
			AppLog.d("DistrictMenuWithFeedController", "THREAD ID = " + Thread.currentThread().getId());
		}

		loaded = true;
		return true;
	}

	/**
	 * Wires the search, message and badge views; the badge count starts at zero.
	 */
	private void bindListeners(LoadMoreListView listView) {

        findViewById(R.id.tv_dml_search_in).setOnClickListener(new SearchInClickListener(this));
        findViewById(R.id.ll_dml_search).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.ll_dml_msg).setOnClickListener(new MessageClickListener(this));
        CueNumberHelper.setCount(getActivity(), ((Button) findViewById(R.id.cue_number)), 0);
        ((Button) findViewById(R.id.cue_number)).setOnClickListener(new CueNumberClickListener(this));
        notifyBadge = new NotifyBadge(activity, (ViewGroup) rootView);
        listView.setOnScrollListener(new ListScrollListener(this));
    }

    final void openMessageCenter() {
        VipMessageCenterActivity.start(getActivity(), FixNavActivity.MESSAGE_CENTER_FROM);
    }

    /**
     * Returns the module built in the constructor. It constructs one, with this controller as the
     * tap listener, only when the field is null.
     */
    public NavGridModule getNavModule() {
        if (navModule == null)
            navModule = new NavGridModule(getActivity(),
                    this, 1, 4, 3, 5, 6, 7, 9, 11);
        return navModule;
    }

    public void setPortalItem(MainController portalItem) {
        this.portalItem = portalItem;
    }

    public MainController getPortalItem() {
        return portalItem;
    }

    @Override
	public void openArticle(CardMetaAtom itemData) {
		// Permission flags come from integer fields. Example: href 0, share 2, cmtAble 1 and
		// likeAble 0 give canUpDown false, canShare true, canComment true and canLike false.
		boolean canUpDown = (itemData.getArticle().getHref() == 1);
		boolean canShare = (itemData.getArticle().getShare() != 0);
		boolean canComment = (itemData.getArticle().getCmtAble() == 1);
		boolean canLike = (itemData.getArticle().getLikeAble() == 1);
		int action = itemData.getArticle().getAction();
		String clipId = itemData.getArticle().getClipId();
		// Falls back to the clip meta id when the article has no clip id of its own.
		if (StringUtils.isBlank(clipId) && itemData.getClip() != null
                && itemData.getClip().getMeta() != null)
			clipId = itemData.getClip().getMeta().getId();
		// A false return from the launcher means the item could not be opened, and the user sees
		// an error toast.
		if (!ArticleLauncher.openArticle(getActivity(),
                app.getArticleFactory(), itemData, canLike,
				canShare, canUpDown, canComment, true, clipId, action)) {
			ToastUtils.show(getActivity(), R.string.error_article_data);
		}
	}

    @Override
	public void finish() {

	}

	@Override
	public void onSaveInstanceState(Bundle persistentState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The head view sees every result first; after that, the request code selects a single
        // branch.
        if (userAreaBar != null)
            userAreaBar.onActivityResult(requestCode, resultCode, data);

        // chatController is created only in initView, and only when a MainController extra is
        // given.
        if (requestCode == 2 && resultCode == 1) {
            chatController.refresh(null);
        } else if (requestCode == 10) {
			pendingBindResult = false;
			// A full refresh happens only when the app flagged one. The flag is then cleared so
			// onPageShow does not refresh a second time.
			if (resultCode == Activity.RESULT_OK && app.isNeedRefresh()) {
				refresh(true);
				app.setNeedRefresh(false);
			}
		} else if (requestCode == 4) {
			TougaoActivity.handleResult(getActivity(), resultCode, getNavModule());
		} else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			// 检测绑定手机号
			User user = app.getZhiyueModel().getUser();
			// Codes 200 and 201 form the phone-binding chain. After 200 succeeds, a user without a
			// phone is sent to binding with code 201, and success there opens the navigation page
			// just as a bound user reaches it directly.
			if (user != null) {
				if (TextUtils.isEmpty(user.getPhone())) {
					// 未绑定
					VipBindPhoneActivity.start(activity, 201, "", "bind");
				} else {
					// 已绑定
					PageLauncher.openNav(activity, "", navModule.getNavParam());
				}
			}
		} else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
			// 首次绑定回来
			PageLauncher.openNav(activity, "", navModule.getNavParam());
		} else if (requestCode == 12) {
			if (resultCode == 1) {
				openMessageCenter();
			}
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            clearPendingAtom();
        } else if (requestCode == 0 && data != null) {
			boolean isAgree = data.getBooleanExtra(
                    "ARTICLE_IS_AGREE", false);
			int agreedCount = data.getIntExtra(
                    "ARTICLE_AGREED_COUNT", 0);
			if (articleDetail != null) {
				articleDetail.setAgreed(isAgree);
				articleDetail.getStat().setAgrees(agreedCount);
			}
		}
	}

    /**
     * Detaches the feed item from the atom before removing the atom from the adapter list, then
     * nulls the field so a second call does nothing.
     */
    private void clearPendingAtom() {
        if (pendingAtom != null) {
            pendingAtom.setMixFeedItemBvo(null);
            feedAdapter.getData().remove(pendingAtom);
            feedAdapter.notifyDataSetChanged();
            pendingAtom = null;
        }
	}

	@Override
	public void onPageShow(Object extra, boolean fromUserAction) {
		// The app-wide refresh flag takes priority. Otherwise, a user id that changed since the
		// last load drops the pending atom and reloads everything; currentUserId is updated once
		// the load returns.
		if (headlineBanner != null)
			headlineBanner.onResume();

		if (!pendingBindResult) {
		}
		if (app.isNeedRefresh()) {
			refresh(true);
			app.setNeedRefresh(false);
		} else if (!StringUtils.equals(currentUserId, zhiyueModel.getUserId())) {
			clearPendingAtom();
			refresh(true);
		}

        if (notifyBadge != null)
            notifyBadge.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (headlineBanner != null)
			headlineBanner.onPause();
	}

	@Override
	public void onDestroy() {

	}

	/**
	 * Header view holding the headline area and the grid pager. StartupResultHandler nulls it on a
	 * full reload so that getNavView inflates a fresh one.
	 */
	View navView;

	@Override
	public void checkRefresh() {
		super.checkRefresh();
		// Starts a refresh only when the adapter is neither loading more nor already refreshing,
		// so a refresh is not started on top of another load.
		if (!feedAdapter.isLoadingMore() && !feedAdapter.isRefreshing()) {
			feedAdapter.setRefreshing();
		}
	}

	/**
	 * Inflates the header layout once and caches it until navView is cleared. Each new inflation
	 * gets its own global layout listener.
	 */
	private View getNavView() {
		if (navView != null) {
			return navView;
		}

		navView = View.inflate(getActivity(), R.layout.nav_district_menu_pager_with_headline, null);
	    navView.getViewTreeObserver().addOnGlobalLayoutListener(
                new NavLayoutListener(this));

		return navView;
	}

	protected void setupExtras() {
	}

	protected void setupNavPager() {
		// The pager is given the list's inner view as its request event view, and the controller
		// is rebuilt around the current header each time.
		UninterceptableViewPager navGridPager =  getNavView().findViewById(R.id.nav_grid_pager);
		LinearLayout navFooter =  getNavView().findViewById(R.id.nav_footer);
		navGridPager.setRequestEventView((ViewGroup) ((LoadMoreListView) findViewById(R.id.main_list))
                .getListView());

		navPagerController = new NavGridPagerController(activity, navGridPager, navFooter, navModule);
	}

	// Score 顶上的信息
    protected void setupHeader(ScoreTaskMete scoreTask) {
		// In city mode the head view is created once and afterwards only updated with the new
		// score task. A null task makes the model fetch the user task, which UserTaskCallback
		// handles. The head view is added to headline_root, and the method returns before the
		// banner path.
		ViewGroup vg = getNavView().findViewById(R.id.headline_root);

		if (isCity == 1) {
			getNavView().findViewById(R.id.view).setVisibility(View.GONE);
			if (userAreaBar == null) {
				userAreaBar = new DistrictHeadView(this, activity, scoreTask);
			} else {
				userAreaBar.updateTask(scoreTask);
			}

                if (null == scoreTask) {
                    zhiyueModel.userTask(
                            activity, null, new UserTaskCallback(this));
                }

			vg.addView(userAreaBar.getHeadView());
			return;
		} else {
            // 设置表头
            setupHeadlineBanner(vg);
		}
	}

    /**
     * Created once by setupHeadlineBanner in non-city mode and reused on later header rebuilds.
     */
    HeadlineBanner headlineBanner;

    private void setupHeadlineBanner(ViewGroup vg) {
		// Width is the screen width minus 12dp on each side, and height is width times 0.3441.
		// Example: a 1080px screen at density 3 gives a 36px margin, a width of 1008 and a height
		// of 346 after truncation.
		int margin = DimenUtils.dp2px(vg.getContext(), 12);
		int width = app.getDisplayMetrics().widthPixels - margin * 2;
		float ratio = 0.3441f;
		int bannerHeight = (int) (width * ratio);

		if (headlineBanner == null) {
			headlineBanner = new HeadlineBanner(getActivity(), width, ratio, 4000,
					new HeadlineClickListener(this), true);
		}
		// Reattached to the list view on every call, because the header holding the banner may
		// have been rebuilt.
		headlineBanner.getViewPager().setRequestEventView((ViewGroup) ((LoadMoreListView) findViewById(R.id.main_list))
                .getListView());
		headlineBanner.setHeight(bannerHeight);
		vg.addView(headlineBanner.getView());
		// Applies whatever app resource is already cached; loadAppResource may apply a newer one
		// later.
		updateNavBackground(app.getZhiyueModel().getAppResource());
	}

	final void setPortalEmptyVisible(boolean visible) {
		if (visible) {
			getNavView().findViewById(R.id.lay_portal_item_none)
					.setVisibility(View.VISIBLE);
		} else {
			getNavView().findViewById(R.id.lay_portal_item_none)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing in city mode. Non-empty headlines take priority: the banner gets the data and
	 * the background image is hidden. Otherwise the banner is hidden and the background image is
	 * shown. The headline root stays visible only when a title image URL exists to load into it. A
	 * null resource takes the path with no headlines.
	 */
	private void updateNavBackground(AppResource appResource) {
		if (isCity != 1) {
            // 设置表头
			getNavView().findViewById(R.id.view).setVisibility(View.VISIBLE);
			ImageView navGridBackgroundImage =  getNavView().findViewById(R.id.nav_grid_bg);
			ViewGroup headline = (ViewGroup) getNavView().findViewById(R.id.headline_root);

			if (appResource != null) {
				List<HeadLine> links = appResource.getHeadLines();
				if (links != null && links.size() > 0) {
					headlineBanner.setData(links);

					navGridBackgroundImage.setVisibility(View.GONE);

					headlineBanner.getView().setVisibility(View.VISIBLE);
					headline.setVisibility(View.VISIBLE);
					return;
				}
			}

			headlineBanner.getView().setVisibility(View.GONE);
			navGridBackgroundImage.setVisibility(View.VISIBLE);

			if (appResource != null
					&& StringUtils.isNotBlank(appResource.getNaviTitleImg())) {
				imageLoader.displayImage(
						appResource.getNaviTitleImg(), navGridBackgroundImage);
				headline.setVisibility(View.VISIBLE);
			} else {
				headline.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Loads the app resource in the background and reapplies the header background with whatever
	 * resource the callback receives, including null.
	 */
	private void loadAppResource() {
		AppResourceLoadTask task = new AppResourceLoadTask(app).setCallback(new DataSyncTask.DataLoadCallback<AppResource>() {

			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception exception, AppResource res, int fromCache) {
				updateNavBackground(res);
			}
		});
		NBSAsyncTaskInstrumentation.execute(task);
	}

}
