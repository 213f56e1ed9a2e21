/*
 * Fills and drives the header shown at the top of a user's profile page, together with the follow,
 * message, share and menu controls that live in the hosting activity's own layout. The constructor
 * reads the profile's user id and name from the launching intent, inflates the header and looks up
 * every view. bindUser then copies one User into those views: counts, tags, location text, help
 * badge, ad card, backgrounds and the follow/message state. It also wires the listener objects,
 * which receive this presenter and call back into its package-private methods and fields. Clicks
 * on header views come through onClick and mostly open other profile screens for the same user id.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.UserAd;
import com.dormevio.zhiyue.android.api.model.meta.UserShareMeta;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.image.ImageLoaderHelper;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ActionLogTracker;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.H5PageLauncher;
import com.dormevio.zhiyue.android.utils.NumberUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TextViewUtils;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.community.ShareInfo;
import com.dormevio.zhiyue.android.view.activity.community.UserShareInfo;
import com.dormevio.zhiyue.android.view.activity.launcher.UserProfileLauncher;
import com.dormevio.zhiyue.android.view.activity.launcher.WebLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.master.MasterListActivity;
import com.dormevio.zhiyue.android.view.commen.HeaderCallback;
import com.dormevio.zhiyue.android.view.helper.ActionLogBuilder;
import com.dormevio.zhiyue.android.view.helper.RedPacketLoadTask;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;
import com.dormevio.zhiyue.android.view.widget.ListDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the header views registered in bindViews. Other controls get their own
 * listener objects, each given this presenter so it can reach its shared fields such as userId,
 * following and blockedState.
 */
@NBSInstrumented
public class OtherProfileHeaderPresenter implements View.OnClickListener {

	/**
	 * Indexed by getIndex, which yields a value in 0..3, so this array and the two below need at
	 * least four entries each. The same index picks all three images, which keeps the page
	 * background, the avatar backdrop and the ad background matched for one user.
	 */
	private static final int[] backgroundResIds = {
			R.drawable.bg_profile_back_1,
			R.drawable.bg_profile_back_2,
			R.drawable.bg_profile_back_3,
			R.drawable.bg_profile_back_4
	};

	private static final int[] personPictureResIds = {
			R.drawable.bg_profile_personpicture_1,
			R.drawable.bg_profile_personpicture_2,
			R.drawable.bg_profile_personpicture_3,
			R.drawable.bg_profile_personpicture_4
	};

	private static final int[] adBackgroundResIds = {
			R.drawable.bg_profile_ad_1,
			R.drawable.bg_profile_ad_2,
			R.drawable.bg_profile_ad_3,
			R.drawable.bg_profile_ad_4
	};

	private TextView headerTitle;
	ProfileHeaderListener listener;
	TextView followButton;
	private TextView messageButton;
	TextView blockButton;
	String gender;
	TextView nameAndGenderText;
	private TextView mutualText;
	private TextView mutualFindText;
	private View mutualLayout;
	private TextView helpText;
	private ImageView mutualIcon;
	TextView descText;
	ImageView levelIcon;
	TextView addressAndDaysText;
	TextView followersText;
	TextView followingText;
	TextView scoreText;
	TextView tagText;
	private LinearLayout emptyLayout;
	LinearLayout userInfoLayout;
	TextView postsTagText;
	TextView subjectTagText;
	TextView commentTagText;
	private ImageView avatarBackground;
	private TextView filterButton;
	PopupWindow filterPopup;
	TextView agreeButton;
	private ViewStub emptyViewStub;
	private ViewStub adViewStub;
	private RelativeLayout adAddLayout;
	private View headerView;
	private ImageView talentIcon;
	private ImageButton shareButton;
	ImageView dialogButton;

	/**
	 * True when the bound user reports isAdmin; set by bindUser.
	 */
	boolean admin = false;
	Activity activity;
	ZhiyueApplication application;
	private boolean showRedPacket;
	ZhiyueModel zhiyueModel;
	String userId;
	String userName;
	/**
	 * Computed once in the constructor from the intent's user id. It decides whether the ad-add
	 * entry, the talent icon and the help prompt are offered, and whether the bottom bar and menu
	 * button are hidden.
	 */
	boolean isSelf;
	boolean fromShare;
	/**
	 * Mirrors blocked after bindUser; the block menu label and the message button read this field.
	 */
	boolean blockedState;
	boolean blocked;
	boolean following;
	boolean agreed;
	/**
	 * Kept as the raw string from the user's extra info, and only parsed to a number when shown.
	 */
	String agreeCount;
	String userPortrait;
	PopupWindow userInfoPopup;
	LinearLayout bottomLayout;
	private View adView;

	HeaderCallback callback;
	/**
	 * Stays null until the red packet lookup has supplied data; showFollowRedPacketHint takes null
	 * to mean a request is still needed.
	 */
	List<RedPacketData> redPackets;

	UserSettings userSettings;
	LinearLayout followRedPacketLayout;
	FrameLayout followContainer;

	/**
	 * The activity's own layout must already be set, because bindViews looks up the follow,
	 * message, share, title and bottom bar views in the activity rather than in the header. The
	 * fields read from the intent come first, since bindViews and later binding depend on activity
	 * being assigned.
	 */
	public OtherProfileHeaderPresenter(Activity activity, HeaderCallback callback) {
		this.activity = activity;
		application = (ZhiyueApplication) activity.getApplication();
		showRedPacket = application.getAppConfig().isRedPacketEnabled();
		zhiyueModel = application.getZhiyueModel();
		Intent intent = activity.getIntent();
		userId = UserProfileLauncher.getUserId(intent);

		isSelf = zhiyueModel.isMe(userId);
		userSettings = ZhiyueApplication.instance.getUserSettings();
		userName = UserProfileLauncher.getUserName(intent);
		fromShare = UserProfileLauncher.isFromShare(intent);
		// Inflated with no parent; the caller fetches it through getHeaderView and attaches it,
		// for example as a list header.
		headerView = activity.getLayoutInflater().inflate(
				R.layout.layout_other_profile_headerview, null);
		this.callback = callback;

		bindViews(headerView);
	}

	/**
	 * Header-local views come from the passed view, and the bottom bar, follow button, message and
	 * share controls come from the activity. Only header views are routed to onClick here. The
	 * follow, message, share and menu controls get listeners later, in the update and bind
	 * methods.
	 */
	private void bindViews(View view) {
		avatarImage = (ImageView) view.findViewById(R.id.iv_loph_avatar);
		nameAndGenderText = (TextView) view
				.findViewById(R.id.tv_loph_name_and_gender);
		mutualText = (TextView) view.findViewById(R.id.tv_loph_mutual);
		helpText = (TextView) view.findViewById(R.id.tv_loph_help);
		mutualFindText = (TextView) view.findViewById(R.id.tv_loph_mutual_find);
		mutualLayout = view.findViewById(R.id.ll_loph_mutual);
		mutualIcon = (ImageView) view.findViewById(R.id.iv_loph_icon);
		levelIcon = (ImageView) view.findViewById(R.id.iv_loph_level);
		descText = (TextView) view.findViewById(R.id.tv_loph_desc);
		addressAndDaysText = (TextView) view
				.findViewById(R.id.tv_loph_addr_and_days);
		followersText = (TextView) view.findViewById(R.id.tv_loph_followers);
		followingText = (TextView) view.findViewById(R.id.tv_loph_following);
		scoreText = (TextView) view.findViewById(R.id.tv_loph_score);

		postsTagText = (TextView) view.findViewById(R.id.tv_loph_posts_tag);
		subjectTagText = (TextView) view.findViewById(R.id.tv_loph_subject_tag);
		commentTagText = (TextView) view.findViewById(R.id.tv_loph_comment_tag);

		userInfoLayout = (LinearLayout) view.findViewById(R.id.ll_loph_userinfo);
		avatarBackground = (ImageView) view.findViewById(R.id.iv_loph_avatar_bg);
		filterButton = (TextView) view.findViewById(R.id.tv_loph_filter);
		tagText = (TextView) view.findViewById(R.id.tv_loph_tag);
		emptyViewStub = (ViewStub) view.findViewById(R.id.vs_loph_empty);
		agreeButton = (TextView) view.findViewById(R.id.tv_loph_agree);
		adViewStub = (ViewStub) view.findViewById(R.id.viewstub_loph_profile_ad);
		adAddLayout = (RelativeLayout) view.findViewById(R.id.rl_loph_advertisement_add);
		followContainer = (FrameLayout) activity.findViewById(R.id.fl_ou_follow);
		followRedPacketLayout = (LinearLayout) activity.findViewById(R.id.layout_notice_follow_red_packet);
		followButton = (TextView) activity.findViewById(R.id.tv_ou_follow);
		messageButton = (TextView) activity.findViewById(R.id.tv_ou_message);
		shareButton = (ImageButton) activity.findViewById(R.id.header_share);
		headerTitle = (TextView) activity.findViewById(R.id.tv_real_header_title);
		bottomLayout = (LinearLayout) activity.findViewById(R.id.ll_ou_bottom);
		talentIcon = (ImageView) view.findViewById(R.id.iv_loph_talent);

		followingText.setOnClickListener(this);
		followersText.setOnClickListener(this);
		postsTagText.setOnClickListener(this);
		subjectTagText.setOnClickListener(this);
		commentTagText.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		adAddLayout.setOnClickListener(this);
		talentIcon.setOnClickListener(this);
	}

	/**
	 * Shows or hides the empty-state block, inflating its stub lazily the first time it is made
	 * visible. Later calls reuse the inflated layout.
	 */
	public void setEmptyVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			// The stub field is never cleared after inflating, so emptyLayout == null is what
			// tells whether inflation already happened.
			if (emptyViewStub != null && emptyLayout == null) {
				emptyLayout = (LinearLayout) emptyViewStub.inflate();
				emptyLayout.setVisibility(visibility);
			} else if (emptyLayout != null) {
				emptyLayout.setVisibility(visibility);
			}
			if (emptyLayout != null) {
				// The placeholder text is set on each visible call, after inflation, because the
				// view only exists from that point.
				TextView t = (TextView) emptyLayout.findViewById(R.id.tv_le_empty);
				t.setText("这里什么也没有");
			}
		} else {
			// After inflation the stub is still non-null, so hiding goes through the stub. The
			// platform's ViewStub forwards setVisibility to the view it inflated, so this still
			// hides the empty layout.
			if (emptyViewStub != null)
				emptyViewStub.setVisibility(visibility);
			else if (emptyLayout != null) {
				emptyLayout.setVisibility(visibility);
			}
		}

	}

	/**
	 * Applies the standard, non-ad background set for this user. bindAd uses the ad background set
	 * instead when the user has an ad.
	 */
	void setAvatarBackground(String userId) {
		int index = getIndex(userId);
		postAvatarBackground(backgroundResIds[index], index);
		avatarBackground.setImageResource(personPictureResIds[index]);
	}

	// Picks one of the four background styles from the last digit of the user id.
	private int getIndex(String userId) {
		// Example: id "10457" ends in '7', 7 % 4 = 3, so the fourth drawable of each array is
		// used. The id must be non-empty, since charAt(length - 1) is evaluated first.
		return NumberUtils.parseInt(String.valueOf(userId.charAt(userId.length() - 1))) % 4;
	}

	/**
	 * Posting to userInfoLayout runs the runnable after the layout is laid out, so it can rely on
	 * measured sizes. The index parameter is not passed on.
	 */
	private void postAvatarBackground(final int resource, final int index) {
		userInfoLayout.post(new AvatarBackgroundRunnable(this, resource));
	}

	/**
	 * Prefers the user's social share data, and falls back to the share-user meta with the avatar
	 * as its image. It returns null when the user is null or has neither.
	 */
	ShareInfo buildShareData(User user) {
		ShareInfo shareData = null;
		List<ImageInfo> infos = null;
		if (user != null) {
			if (user.getSocialShare() != null) {
				String title = user.getSocialShare().getTitle();
				String content = user.getSocialShare().getDesc();
				String url = user.getSocialShare().getUrl();
				infos = ShareInfo.toImageInfos(user.getSocialShare()
						.getImage());
				shareData = new UserShareInfo(title, user.getId(), content, 0, url, infos, application.getShareConfig().getShareSource());
			} else if (user.getShareUser() != null) {
				UserShareMeta shareMeta = user.getShareUser();
				String title = shareMeta.getTitle();
				String content = shareMeta.getText();
				String url = shareMeta.getUrl();
				infos = ShareInfo.toImageInfos(user.getAvatar());
				shareData = new UserShareInfo(title, user.getId(), content, 0, url, infos, application.getShareConfig().getShareSource());
			}
			// Only the first image becomes the share thumbnail. Its URL is built from the image id
			// through the application's URL builder.
			if (infos != null && !infos.isEmpty()) {
				ImageInfo imageInfo = infos.get(0);
				shareData.setImageUrl(application.getImageUrlBuilder().getImageUrl(imageInfo.getImageId(), imageInfo));
			}
		}
		return shareData;
	}

	/**
	 * Shows the activity's share button, and captures this user in the click listener so the share
	 * data comes from the user bound last.
	 */
	final void bindShareButton(final User user) {
		shareButton.setVisibility(View.VISIBLE);

		shareButton.setOnClickListener(new ShareClickListener(this, user));
	}

	/**
	 * The menu button belongs to the activity and is looked up here, on the first bind, rather
	 * than in bindViews. Until bindUser has reached this call, dialogButton is null, which is why
	 * the blacklist branch checks it before use.
	 */
	final void bindDialogButton() {
		dialogButton = (ImageView) activity.findViewById(R.id.btn_show_dialog);
		dialogButton.setVisibility(View.VISIBLE);
		dialogButton.setOnClickListener(new ShowDialogClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls wrap the whole switch, so every path, the default
		// included, reaches the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.iv_loph_talent:
				MasterListActivity.start(activity, userId, userName, gender, userPortrait);
				break;
			case R.id.tv_loph_followers:
				// The second argument picks the list: "1" for followers here and "0" for followed
				// users below.
				ProfileFollowActivity.start(activity, userId, "1");
				break;

			case R.id.tv_loph_following:
				ProfileFollowActivity.start(activity, userId, "0");
				break;

			case R.id.rl_loph_advertisement_add:
				ProfileADTypeSelectActivity.start(activity);
				break;

			case R.id.tv_loph_posts_tag:
				OtherProfilePostsActivity.start(activity, userId);
				break;

			case R.id.tv_loph_subject_tag:
				OtherProfileSubjectsActivity.start(activity, userId);
				break;

			case R.id.tv_loph_comment_tag:
				OtherProfileCommentsActivity.start(activity, userId);
				break;

			case R.id.tv_loph_filter:
				showFilterPopup(v);
				break;

			case R.id.tv_loph_agree:
				// Anonymous users are sent to login instead of casting a like, with 2 passed as
				// the launch argument.
				if (!zhiyueModel.isUserAnonymous()) {
					onAgreeClick();
				} else {
					VipLoginActivity.start(activity, 2);
				}
				break;

			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * A tap can cast a like only when the viewer has not already liked this user and is not
	 * viewing their own profile. In every other case it opens the list of users who liked this
	 * one. The task's callback gets this presenter to update state when the like request finishes.
	 */
	public void onAgreeClick() {
		if (!agreed && !isSelf) {
			new AgreeUserTask(this).setCallback(new LikeResultCallback(this)).execute();
		} else {
			ProfileUserAgreeActivity.start(activity, userId);
		}
	}

	private void showFilterPopup(final View view) {
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.layout_other_profile_filter_pop, null);
		// The PopupWindow is built on the first call only and reused afterwards. The last
		// argument, true, makes it focusable, so it takes key and outside-touch events while open.
		if (filterPopup == null) {
			filterPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}
		RadioGroup group = (RadioGroup) layout.findViewById(R.id.rg_lopfp);
		// Compares the profile id with the signed-in user's id, so the tab labels use the
		// own-profile strings or the other-profile strings.
		if (StringUtils.equals(userId, zhiyueModel.getUserId())) {
			postsTabTitle = activity
					.getString(R.string.my_profile_posts_title);
			commentsTabTitle = activity
					.getString(R.string.my_profile_comments_title);
			subjectsTabTitle = activity
					.getString(R.string.my_profile_subject_title);
		} else {
			postsTabTitle = activity
					.getString(R.string.other_profile_posts_title);
			commentsTabTitle = activity
					.getString(R.string.other_profile_comments_title);
			subjectsTabTitle = activity
					.getString(R.string.other_profile_subject_title);
		}
		RadioButton posts = (RadioButton) layout.findViewById(R.id.rb_lopfp_posts);
		posts.setText(postsTabTitle);
		RadioButton comment = (RadioButton) layout.findViewById(R.id.rb_lopfp_comment);
		comment.setText(commentsTabTitle);
		RadioButton subject = (RadioButton) layout.findViewById(R.id.rb_lopfp_subject);
		subject.setText(subjectsTabTitle);
		group.setOnCheckedChangeListener(new FilterCheckedChangeListener(this));
		filterPopup.setTouchable(true);
		// A background drawable is set so that touching outside the popup dismisses it, which the
		// platform's PopupWindow needs on older releases. A transparent color keeps the popup's
		// own styling visible.
		filterPopup.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		filterPopup.showAsDropDown(view);
	}

	String postsTabTitle;
	String commentsTabTitle;
	String subjectsTabTitle;

	/**
	 * A new popup is built on each call, so the block button label always reflects the current
	 * blockedState.
	 */
	final void showUserInfoPopup(View view) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.dialog_other_userinfo, null);
		userInfoPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		bindBlockButton(layout);
		userInfoPopup.setTouchable(true);
		userInfoPopup.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		// Dims the whole activity window to alpha 0.7 while the popup is open. The dismiss
		// listener, registered before showing, is the hook that runs when the popup closes.
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.7f;
		activity.getWindow().setAttributes(lp);

		userInfoPopup.setOnDismissListener(new UserInfoDismissListener(this));

		userInfoPopup.showAsDropDown(view);
	}

	private void bindBlockButton(View layout) {
		blockButton = (TextView) layout.findViewById(R.id.btn_block);

		// The label flips between the remove-from-blacklist text and the add-to-blacklist text,
		// based on blockedState.
		blockButton.setText(blockedState ? "取消黑名单" : "加入黑名单");

		blockButton.setOnClickListener(new BlockClickListener(this));
	}

	/**
	 * Sets the label, color, icon and click action from the following field, so it must be called
	 * again whenever that field changes. The two click listeners handle unfollow and follow
	 * respectively.
	 */
	final void updateFollowButton() {
		if (following) {
			followButton.setText(R.string.unfollow);
			followButton.setTextColor(activity.getResources().getColor(R.color.iOS7_c__district));
			followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_following, 0, 0, 0);
			followContainer.setOnClickListener(new UnfollowClickListener(this));
		} else {
			followButton.setText(R.string.follow);
			followButton.setTextColor(activity.getResources().getColor(R.color.iOS7_d__district));
			followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The red packet hint runs after the default follow label is set, so it can override
			// that label with the red packet variant. On one's own profile it is never triggered.
			if (!isSelf) {
				showFollowRedPacketHint();
			}
			followContainer.setOnClickListener(new LikeClickListener(this));
		}
	}

	/**
	 * On the first call no red packet data is loaded, so it only starts an asynchronous query with
	 * type 2 for this user. Once redPackets has been set, entries whose source type is 1 restyle
	 * the follow button.
	 */
	private void showFollowRedPacketHint() {
		if (redPackets == null) {
			zhiyueModel.isHaveRedPacket(activity, 2, userId, new RedPacketResponseHandler(this));
		} else {
			for (RedPacketData redPacketData : redPackets) {
				if (redPacketData.getSourceType() == 1) {
					// The follow red packet notice is shown at most twice per device.
					int showTime = userSettings.getFollowRedPacketNoticeCount(ZhiyueApplication.instance.getDeviceIdentifier());
					// The count is kept per device identifier. Example: 0 shows the notice and
					// stores 1, then 1 shows it and stores 2, and from 2 on the notice stays
					// hidden. The button restyle below still applies every time.
					if (showTime < 2) {
						followRedPacketLayout.setVisibility(View.VISIBLE);
						showTime++;
						userSettings.setFollowRedPacketNoticeCount(ZhiyueApplication.instance.getDeviceIdentifier(), showTime);
					}
					followButton.setText(activity.getString(R.string.follow_user));
					followButton.setTextColor(activity.getResources()
							.getColor(R.color.iOS7_f0__district));
					followButton.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ico_profile_following_redpacket, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * A blocked relationship hides the message entry entirely. Otherwise a fresh click listener is
	 * attached on each call.
	 */
	final void updateMessageButton() {
		if (blockedState) {
			messageButton.setVisibility(View.GONE);
		} else {
			messageButton.setVisibility(View.VISIBLE);

			messageButton.setOnClickListener(new MessageClickListener(this));
		}
	}

	/**
	 * Rebinds only the help badge section, using the user held by the application model rather
	 * than a user passed in.
	 */
	public void refresh() {
		User user = ZhiyueApplication.getInstance().getZhiyueModel().getUser();
		bindHelpInfo(user);
	}

	ImageView avatarImage;

	public void bindUser(final User user) {
		// Blacklisted accounts get a neutral, zeroed header. The default avatar is shown, counts
		// read 0, detail rows are hidden, state flags are cleared, and every clickable header view
		// is disabled. The share button, ad card and help badge are not bound on this path.
		if (user.getCodeBlackList()) {
			avatarImage.setImageResource(R.drawable.default_avatar_man);
			nameAndGenderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mutualText.setVisibility(View.GONE);
			levelIcon.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
			addressAndDaysText.setVisibility(View.GONE);
			helpText.setVisibility(View.GONE);
			followersText.setText("粉丝 0");
			followingText.setText("关注 0");
			scoreText.setText("积分 0");
			SpannableStringBuilder builder = buildTagText(
					String.format(activity
							.getString(R.string.other_profile_posts_tag), "0"),
					"0");
			postsTagText.setText(builder);
			subjectTagText.setText(buildTagText(
					String.format(activity
							.getString(R.string.other_profile_subject_tag), "0"),
					"0"));
			commentTagText.setText(buildTagText(
					String.format(activity
							.getString(R.string.other_profile_comment_tag), String.valueOf(0)),
					String.valueOf(0)));
			agreeCount = "0";
			int count = NumberUtils.parseInt(agreeCount);
			String text = StringUtils.formatCount(count);
			agreeButton.setText(text);
			agreed = false;
			// agreed was just set to false, so this always picks the unpressed like icon on this
			// path.
			if (agreed) {
				agreeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_personlike_pressed, 0, 0, 0);
			} else {
				agreeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_personlike_unpressed, 0, 0, 0);
			}
			blocked = false;
			blockedState = blocked;
			following = false;
			bottomLayout.setVisibility(View.GONE);
			adAddLayout.setVisibility(View.GONE);
			if (dialogButton != null)
				dialogButton.setVisibility(View.GONE);
			talentIcon.setVisibility(View.GONE);
			setAvatarBackground(user.getId());
			followingText.setEnabled(false);
			followersText.setEnabled(false);
			postsTagText.setEnabled(false);
			subjectTagText.setEnabled(false);
			commentTagText.setEnabled(false);
			filterButton.setEnabled(false);
			agreeButton.setEnabled(false);
			adAddLayout.setEnabled(false);
			talentIcon.setEnabled(false);
		} else {

			// userName, gender and userPortrait are stored because onClick passes them to the
			// talent list screen.
			userName = user.getName();
			admin = user.isAdmin();
			gender = user.getGender();
			userPortrait = user.getAvatar();
			String portrait = user.getAvatar();

			ImageLoaderHelper.getInstance().displayImage(portrait, avatarImage, ImageLoaderHelper.getAvatarOptions());

			// Gender "1" shows the male icon and "2" the female icon. Any other value, null
			// included, clears the drawable.
			if (StringUtils.equals(user.getGender(), "1")) {
				nameAndGenderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_article_user_man, 0);
			} else if (StringUtils.equals(user.getGender(), "2")) {
				nameAndGenderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_article_user_woman, 0);
			} else {
				nameAndGenderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			avatarImage.setOnClickListener(new AvatarClickListener(this, portrait));

			// The level image is loaded only when extra info exists. Otherwise levelIcon keeps
			// whatever it showed before.
			if (user.getExtInfo() != null) {
				ImageLoaderHelper.getInstance().displayImageWithListener(user.getExtInfo().getLevelImg(), levelIcon, null,
						new AvatarImageLoadListener(this));
			}

			if (StringUtils.isNotBlank(user.getDesc())) {
				descText.setVisibility(View.VISIBLE);
				descText.setText(user.getDesc());
			} else {
				descText.setVisibility(View.GONE);
			}

			// In city mode the big-city area name is shown. Otherwise the region name is used, and
			// a blank name falls back to a placeholder.
			if (zhiyueModel.isCity()) {
				String bigcityAreaName = user.getBigcityAreaName();
				if (TextUtils.isEmpty(bigcityAreaName)) {
					addressAndDaysText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					addressAndDaysText.setText(DateUtils.formatJoinDays(user.getCreateTime()));
				} else {
					addressAndDaysText.setCompoundDrawablePadding(8);
					addressAndDaysText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_location, 0, 0, 0);
					// Produces "area/days", for example an area name followed by the formatted
					// join duration, with a location icon in front.
					addressAndDaysText.setText(String.format("%1$s/%2$s",
							bigcityAreaName, DateUtils.formatJoinDays(user
									.getCreateTime())));
				}
			} else {
				String regionName;
				if (StringUtils.isNotBlank(user.getRegionName())) {
					regionName = user.getRegionName();
				} else {
					regionName = "未选小区";
				}
				// Both placeholder names count as "no region", so only the join duration is shown,
				// without the location icon.
				if ("未选小区".equals(regionName) || "未选地区".equals(regionName)) {
					addressAndDaysText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					addressAndDaysText.setText(DateUtils.formatJoinDays(user.getCreateTime()));
				} else {
					addressAndDaysText.setCompoundDrawablePadding(8);
					addressAndDaysText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_profile_location, 0, 0, 0);
					addressAndDaysText.setText(String.format("%1$s/%2$s", regionName, DateUtils.formatJoinDays(user.getCreateTime())));
				}
			}
			// Missing extra info or blank counts display as "0", so the label never shows an empty
			// number.
			followersText.setText(String.format("粉丝 %1$s", (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getFollowed())) ? user.getExtInfo().getFollowed() : "0"));
			followingText.setText(String.format("关注 %1$s", (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getFollows())) ? user.getExtInfo().getFollows() : "0"));

			scoreText.setText(String.format("积分 %1$s", user.getScore() != null ? user.getScore().getScore() : "0"));
			// The count is passed both into the format string and as lightText. buildTagText
			// styles the first lightText.length() characters, so the highlight covers the count
			// only when the format string puts it first.
			SpannableStringBuilder builder = buildTagText(String.format(activity.getString(R.string.other_profile_posts_tag), (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getPosts())) ? user.getExtInfo().getPosts() : "0"), (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getPosts())) ? user.getExtInfo().getPosts() : "0");
			postsTagText.setText(builder);
			subjectTagText.setText(buildTagText(String.format(activity.getString(R.string.other_profile_subject_tag), (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getSubject())) ? user.getExtInfo().getSubject() : "0"), (user.getExtInfo() != null && StringUtils.isNotBlank(user.getExtInfo().getSubject())) ? user.getExtInfo().getSubject() : "0"));
			int agree = NumberUtils.parseInt((user.getExtInfo() != null ? user.getExtInfo().getAgree() : "0"));
			int reply = NumberUtils.parseInt((user.getExtInfo() != null ? user.getExtInfo().getReply() : "0"));
			// The comment tag total is likes plus replies. For example, agree 3 and reply 5 show
			// as 8.
			commentTagText.setText(buildTagText(String.format(activity.getString(R.string.other_profile_comment_tag), String.valueOf(agree + reply)), String.valueOf(reply + agree)));
			agreeCount = (user.getExtInfo() != null ? user.getExtInfo().getAgreeCnt() : "0");
			int count = NumberUtils.parseInt(agreeCount);
			String text = StringUtils.formatCount(count);
			agreeButton.setText(text);
			// Without extra info, the user is treated as not yet liked.
			agreed = user.getExtInfo() != null && user.getExtInfo().userAgreed();
			if (agreed) {
				agreeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_personlike_pressed, 0, 0, 0);
			} else {
				agreeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_personlike_unpressed, 0, 0, 0);
			}
			blocked = user.isBlock();
			blockedState = blocked;
			following = user.isFollowing();
			bottomLayout.setVisibility(View.VISIBLE);
			if (isSelf) {
				adAddLayout.setVisibility(View.VISIBLE);
			} else {
				adAddLayout.setVisibility(View.GONE);
			}

			// These run after following, blockedState and isSelf are set, because each reads them.
			// bindDialogButton must come before the isSelf block, which hides the dialogButton it
			// assigns.
			updateFollowButton();
			updateMessageButton();
			bindShareButton(user);
			bindDialogButton();
			this.bindAd(user);
			this.bindHelpInfo(user);
			if (isSelf) {
				bottomLayout.setVisibility(View.GONE);
				dialogButton.setVisibility(View.GONE);
			}

			// Any of the three talent flags shows the colored icon, plays the shake animation and
			// adds a long-press action. Your own profile without a flag gets a grey icon, and
			// other profiles hide it.
			if (user.isTalent() || user.isBooleanBreakNewsTalent() || user.isBooleanShareTalent()) {
				talentIcon.setImageResource(R.drawable.profile_talent_icon);
				animateTalentIcon();
				talentIcon.setOnLongClickListener(new ProfileLongClickListener(this));
			} else if (isSelf) {
				talentIcon.setImageResource(R.drawable.profile_talent_icon_grey);
			} else {
				talentIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null when lightText is blank. The callers here always pass at least "0", so a styled
	 * builder comes back. Both spans cover index 0 up to lightText.length(): 16 device-independent
	 * pixels and the highlight color.
	 */
	private SpannableStringBuilder buildTagText(String text, String lightText) {
		SpannableStringBuilder builder = null;
		if (StringUtils.isNotBlank(lightText)) {
			builder = new SpannableStringBuilder(text);
			builder.setSpan(
					new AbsoluteSizeSpan(16, true),
					0, lightText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.iOS7_a__district)),
					0, lightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public void setDefaultText(String text) {
	}

	public View getHeaderView() {
		return headerView;
	}

	public View getDefaultView() {
		return null;
	}

	public void setListener(ProfileHeaderListener listener) {
		this.listener = listener;
	}

	public void setLoadingState(int state) {
	}

	public interface ProfileHeaderListener {

		void onFollowersClick();

		void onFollowingClick();

		void onPostsClick();

		void onCommentsClick();
	}

	/**
	 * Decides the help badge row. It is hidden when the app has no help feature. With help-user
	 * data it shows either the warm-user tag with counts or a grey prompt. Without that data, only
	 * one's own profile gets the grey prompt, and everyone else's row is hidden.
	 */
	final void bindHelpInfo(User user) {
		if (!this.zhiyueModel.hasHelpClip()) {
			this.headerView.findViewById(R.id.ll_loph_tag).setVisibility(View.GONE);
		} else if (user.getHelpUser() != null) {
			this.headerView.findViewById(R.id.ll_loph_tag).setVisibility(View.VISIBLE);
			this.mutualText.setVisibility(View.VISIBLE);
			// Warm users, flagged with "1", get their tag name, a click to the tag selector, and a
			// help summary that replaces the description.
			if (TextUtils.equals("1", user.getIsWarmUser()) && user.getHelpUser() != null) {
				this.mutualText.setVisibility(View.VISIBLE);
				this.mutualText.setOnClickListener(new TagSelectorClickListener(this));
				this.mutualText.setText(user.getHelpUser().getTagName());
				this.mutualIcon.setImageResource(R.drawable.iv_mutual_item_question);
				this.mutualFindText.setVisibility(View.VISIBLE);
				this.mutualText.setTextColor(activity.getResources().getColor(R.color.iOS7_h0__district));
				int helpCnt = user.getHelpUser().getHelpCnt();
				int agreedCnt = user.getHelpUser().getAgreedCnt();
				if (helpCnt == 0 && agreedCnt == 0) {
					this.helpText.setVisibility(View.GONE);
				} else {
					// Both counts are capped for display. For example, 1500 helps shows as 999.
					if (helpCnt > 999) {
						helpCnt = 999;
					}
					if (agreedCnt > 999) {
						agreedCnt = 999;
					}
					this.helpText.setVisibility(View.VISIBLE);
					this.helpText.setText("帮助过" + helpCnt + "人,得到" + agreedCnt + "赞");
				}
				this.descText.setVisibility(View.GONE);
			} else {
				// Because the else branch of bindUser sets descText's text only when the
				// description is non-blank, this only toggles visibility and relies on that
				// earlier text.
				if (!TextUtils.isEmpty(user.getDesc())) {
					this.descText.setVisibility(View.VISIBLE);
				} else {
					this.descText.setVisibility(View.GONE);
				}
				this.helpText.setVisibility(View.GONE);
				this.mutualFindText.setVisibility(View.GONE);
				this.mutualText.setText("点亮社区热心人 互帮互助");
				this.mutualText.setTextColor(activity.getResources().getColor(R.color.iOS7_b));
				this.mutualIcon.setImageResource(R.drawable.iv_mutual_question_grey);
				// The grey prompt is clickable only on one's own profile, and hidden for other
				// users.
				if (this.isSelf) {
					this.mutualLayout.setVisibility(View.VISIBLE);
					this.mutualText.setOnClickListener(new TagSelectorSecondClickListener(this));
				} else {
					this.mutualLayout.setVisibility(View.GONE);
				}
			}
		} else if (this.isSelf) {
			if (!TextUtils.isEmpty(user.getDesc())) {
				this.descText.setVisibility(View.VISIBLE);
			} else {
				this.descText.setVisibility(View.GONE);
			}
			this.helpText.setVisibility(View.GONE);
			this.mutualFindText.setVisibility(View.GONE);
			this.mutualText.setVisibility(View.VISIBLE);
			this.mutualText.setText("点亮社区热心人 互帮互助");
			this.mutualText.setTextColor(activity.getResources().getColor(R.color.iOS7_b));
			this.mutualIcon.setImageResource(R.drawable.iv_mutual_question_grey);
			this.mutualLayout.setVisibility(View.VISIBLE);
			this.mutualText.setOnClickListener(new TagSelectorSecondClickListener(this));
		} else {
			this.headerView.findViewById(R.id.ll_loph_tag).setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the user's ad card, inflating its stub once. After that the stub field is nulled and
	 * later calls reuse adView. Having an ad switches the page background to the ad set and hides
	 * the ad-add entry. Having none hides the card and restores the standard background.
	 */
	void bindAd(final User user) {
		if (user != null && user.getUserAd() != null) {
			if (adViewStub != null) {
				adView = adViewStub.inflate();
				adViewStub = null;
			} else {
				adView.setVisibility(View.VISIBLE);
			}
			ImageView imageView = (ImageView) adView.findViewById(R.id.iv_lpa_pic);
			ImageView phoneView = (ImageView) adView.findViewById(R.id.iv_lpa_ad_phone);
			TextView titleView = (TextView) adView.findViewById(R.id.tv_lpa_title);
			TextView textView = (TextView) adView.findViewById(R.id.tv_lpa_ad_content);
			TextViewUtils.setupTextView(textView);
			ImageLoaderHelper.getInstance().loadImage(user.getUserAd().getImage(), imageView, ImageLoaderHelper.getDefaultOptions());
			titleView.setText(user.getUserAd().getTitle());
			textView.setText(user.getUserAd().getContent());
			if (StringUtils.isNotBlank(user.getUserAd().getPhone())) {
				phoneView.setVisibility(View.VISIBLE);
				phoneView.setOnClickListener(new AdPhoneClickListener(this, user));
			} else {
				phoneView.setVisibility(View.GONE);
			}
			adView.setOnClickListener(new AdClickListener(this, user));
			// Uses the presenter's userId, which comes from the intent, rather than user.getId(),
			// to choose the background index.
			postAvatarBackground(adBackgroundResIds[getIndex(userId)],
					getIndex(userId));
			avatarBackground.setImageResource(personPictureResIds[getIndex(userId)]);

			adAddLayout.setVisibility(View.GONE);
		} else {
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
			// Only one's own profile offers the entry for adding an ad.
			if (isSelf) {
				adAddLayout.setVisibility(View.VISIBLE);
			} else {
				adAddLayout.setVisibility(View.GONE);
			}
			setAvatarBackground(userId);
		}
	}

	/**
	 * An ad with any URL type other than NOURL gets the menu that includes a preview option. The
	 * two item arrays differ in length, so each needs its own listener to map the chosen position
	 * to an action.
	 */
	final void showAdOptions(final User user) {
		if (user != null) {
			boolean hasTarget = false;
			if (user.getUserAd() != null
					&& user.getUserAd().getUrlType() != UserAd.URLType.NOURL.ordinal()) {
				hasTarget = true;
			}
			if (hasTarget) {
				CharSequence[] items = {"预览", "编辑", "删除", "取消"};
				ListDialog.create(activity,
						activity.getLayoutInflater(),
						activity.getString(R.string.btn_draft_next),
						items, new AdPreviewMenuListener(this, user)).show();
			} else {
				CharSequence[] items = {"编辑", "删除", "取消"};
				ListDialog.create(activity,
						activity.getLayoutInflater(),
						activity.getString(R.string.btn_draft_next),
						items, new AdMenuListener(this, user)).show();
			}
		}
	}

	/**
	 * Asks for confirmation before calling; the confirm listener receives the phone number to use.
	 */
	final void showCallDialog(final String phone) {
		ConfirmDialog.show(activity,
				activity.getLayoutInflater(),
				activity.getString(R.string.call),
				phone, activity.getString(R.string.btn_ok),
				activity.getString(R.string.btn_cancel), true,
				new CallConfirmListener(this, phone), null);
	}

	/**
	 * The userAd argument is not passed on; the confirm listener works from the presenter.
	 */
	void confirmDeleteAd(final UserAd userAd) {
		ConfirmDialog.showWithoutCancel(activity,
				activity.getLayoutInflater(), "是否确定删除个人信息广告位？", null,
				activity.getString(R.string.btn_ok), true,
				new AdDeleteConfirmListener(this));
	}

	/**
	 * Rebuilds a draft from the current ad, with its title, text, single image, link, link type
	 * and phone, so the edit screen opens pre-filled. ARTICLEID links open the editor in mode 1,
	 * and any other type in mode 2.
	 */
	final void editAdDraft(UserAd userAd) {
		if (userAd != null) {
			TougaoDraft tougaoDraft = new TougaoDraft();
			tougaoDraft.setTitle(userAd.getTitle());
			tougaoDraft.setPostText(userAd.getContent());
			String imageUrl = userAd.getImage();
			List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();
			images.add(new ImageDraftImpl(imageUrl, false));
			tougaoDraft.setImages(images);
			tougaoDraft.setUrl(userAd.getUrl());
			tougaoDraft.setUrlType(userAd.getUrlType());
			Contact contact = new Contact();
			contact.setPhone(userAd.getPhone());
			tougaoDraft.setContact(contact);
			if (userAd.getUrlType() == UserAd.URLType.ARTICLEID.ordinal())
				ProfileADEditActivity.start(activity, tougaoDraft, 1);
			else
				ProfileADEditActivity.start(activity, tougaoDraft, 2);
		}
	}

	/**
	 * A blank URL does nothing. ARTICLEID links open as an in-app H5 page and record an action log
	 * entry, URL links open in the web view, and any other type is ignored.
	 */
	void openAdTarget(UserAd userAd) {
		if (userAd != null) {
			int urlType = userAd.getUrlType();
			String url = userAd.getUrl();
			if (!StringUtils.isBlank(url)) {
				if (urlType == UserAd.URLType.ARTICLEID.ordinal()) {
					new H5PageLauncher(activity).open(url, true, 0, 0, false);

					ActionLogTracker.log(ActionLogBuilder.build(
							ActionLogBuilder.ActionType.PROFILEAD,
							url,
							ActionLogBuilder.Source.UNKNOW));
				} else if (urlType == UserAd.URLType.URL.ordinal()) {
					WebLauncher.openUrl(activity, url, false, false);
				}
			}
		}
	}

	public void animateTalentIcon() {
		if (talentIcon != null) {
			playTalentAnimation(talentIcon, 1.0f);
		}
	}

	/**
	 * Runs a one-second pulse. Scale dips to 0.9 in the first 20%, holds 1.1 from 30% to 90%, then
	 * returns to 1.0. Rotation meanwhile wobbles between -3 and +3 degrees times scale, so
	 * animateTalentIcon's 1.0 gives ±3 degrees.
	 */
	private void playTalentAnimation(final View view, float scale) {
		Keyframe k0 = Keyframe.ofFloat(0.0f, 1.0f);
		Keyframe k1 = Keyframe.ofFloat(0.1f, 0.9f);
		Keyframe k2 = Keyframe.ofFloat(0.2f, 0.9f);
		Keyframe k3 = Keyframe.ofFloat(0.3f, 1.1f);
		Keyframe k4 = Keyframe.ofFloat(0.4f, 1.1f);
		Keyframe k5 = Keyframe.ofFloat(0.5f, 1.1f);
		Keyframe k6 = Keyframe.ofFloat(0.6f, 1.1f);
		Keyframe k7 = Keyframe.ofFloat(0.7f, 1.1f);
		Keyframe k8 = Keyframe.ofFloat(0.8f, 1.1f);
		Keyframe k9 = Keyframe.ofFloat(0.9f, 1.1f);
		Keyframe k10 = Keyframe.ofFloat(1.0f, 1.0f);

		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, k10);

		Keyframe k11 = Keyframe.ofFloat(0, 0f);
		Keyframe k12 = Keyframe.ofFloat(0.1f, -3f * scale);
		Keyframe k13 = Keyframe.ofFloat(0.2f, -3f * scale);
		Keyframe k14 = Keyframe.ofFloat(0.3f, 3f * scale);
		Keyframe k15 = Keyframe.ofFloat(0.4f, -3f * scale);
		Keyframe k16 = Keyframe.ofFloat(0.5f, 3f * scale);
		Keyframe k17 = Keyframe.ofFloat(0.6f, -3f * scale);
		Keyframe k18 = Keyframe.ofFloat(0.7f, 3f * scale);
		Keyframe k19 = Keyframe.ofFloat(0.8f, -3f * scale);
		Keyframe k20 = Keyframe.ofFloat(0.9f, 3f * scale);
		Keyframe k21 = Keyframe.ofFloat(1.0f, 0f);

		PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, k11, k12, k13, k14, k15, k16, k17, k18, k19, k20, k21);
		ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotation).setDuration(1000).start();
	}

	/**
	 * Starts loading this user's red packets in the background; the callback receives this
	 * presenter to handle the result.
	 */
	public void loadRedPackets() {
		new RedPacketLoadTask(zhiyueModel, userId).setCallback(new RedPacketLoadCallback(this)).execute();
	}
}
