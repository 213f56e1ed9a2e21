/*
 * Holds the views of a creator header and fills them from a user record. initView runs from both
 * constructors and looks up every child view once; the bind methods then set the avatar, name,
 * level or role, talent icons, gender icon, address-and-time line and help count. bindUserInfo
 * also calls bindActions, which takes the creator id from cardMetaAtom. bindActions then decides
 * whether the call layout, the contact layout or neither is shown, and attaches the click
 * listeners. Package-private fields such as userId, phone, userName and zhiyueModel are shared
 * with those listeners, which read them and in some cases write them.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.image.AppImageLoader;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.HelpUser;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.DateTimeHelper;
import com.dormevio.zhiyue.android.utils.DensityHelper;
import com.dormevio.zhiyue.android.utils.StringHelper;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleSecondHandActivity;
import com.dormevio.zhiyue.android.view.widget.FollowButton;

public class CreatorInfoCard {

    RedPacketData redPacket;

    FollowButton followButton;

    private RelativeLayout layoutUserInfo;

    private FrameLayout layoutCreatorAvatar;

    private ImageView creatorAvatar;

    private ImageView reporterTalent;

    private ImageView shareTalent;

    private ImageView interactTalent;

    private TextView userLevelOrRole;

    private TextView creatorNameAndGender;

    private TextView addressAndPostTime;
    private TextView helpCountText;

    /**
     * Set from the user record in bindUserInfo and overwritten by the contact listener when it
     * copies creatorInfo into the card.
     */
    String phone;
    String address;
    View callLayout;
    LinearLayout contactLayout;
    private LinearLayout labelLayout;
    private LinearLayout helpLayout;
    private Button callButton;

    String tip;

    /**
     * Separate from the local userName variables in the bind methods; in the shown code it is
     * written only by the contact listener.
     */
    String userName;

    /**
     * "0" marks that no creator is known; bindActions hides both contact controls while it holds
     * this value, and it is replaced only when cardMetaAtom carries an article creator.
     */
    String userId = "0";

    private final View view;

    Context context;

    /**
     * Fetched from the application once per card; used for the city check, the current user's id
     * and the anonymous-user check in the listeners.
     */
    ZhiyueModel zhiyueModel;

    CreatorActionListener callback;
    CardMetaAtom cardMetaAtom;

    public interface CreatorActionListener {
        void onAction();

    }

    /**
     * This constructor leaves cardMetaAtom and callback null, so bindActions keeps userId at its
     * previous value, "0" unless a listener has changed it.
     */
    CreatorInfoCard(final View view) {
        this.view = view;
        context = view.getContext();
        zhiyueModel = ZhiyueApplication.app.getZhiyueModel();
        initView();
    }

    public CreatorInfoCard(final View view, CardMetaAtom cardMetaAtom, CreatorActionListener callback) {
        this.view = view;
        context = view.getContext();
        this.cardMetaAtom = cardMetaAtom;
        this.callback = callback;
        zhiyueModel = ZhiyueApplication.app.getZhiyueModel();
        initView();
    }

    /**
     * Must run before any bind call, because every bind method writes to these views; only
     * helpLayout and helpCountText are null-checked later, in setHelpCount.
     */
    private void initView() {
        layoutUserInfo = (RelativeLayout) view.findViewById(R.id.lay_user_info);
        layoutCreatorAvatar = (FrameLayout) view.findViewById(R.id.lay_creatorAvatar);
        creatorAvatar = (ImageView) view.findViewById(R.id.creatorAvatar);
        reporterTalent = (ImageView) view.findViewById(R.id.reporter_talent);
        shareTalent = (ImageView) view.findViewById(R.id.share_talent);
        interactTalent = (ImageView) view.findViewById(R.id.interact_talent);
        labelLayout = (LinearLayout) view.findViewById(R.id.layout_label_of_creator);

        creatorNameAndGender = (TextView) view.findViewById(R.id.creatorName_and_gender);

        userLevelOrRole = (TextView) view.findViewById(R.id.tv_user_level_or_role);

        addressAndPostTime = (TextView) view.findViewById(R.id.address_creator_and_post_time);

        contactLayout = (LinearLayout) view.findViewById(R.id.layout_contact_creator);
        callLayout = view.findViewById(R.id.lay_call_creator);
        callButton = (Button) view.findViewById(R.id.btn_call_creator);

        followButton = (FollowButton) view.findViewById(R.id.btn_follow_creator);

        helpCountText = (TextView) view.findViewById(R.id.tv_aci_help_count);
        helpLayout = (LinearLayout) view.findViewById(R.id.ll_aci_help);
    }

    /**
     * Fills the whole header and then attaches the actions. phone is assigned before bindActions
     * creates the listeners, and a blank name leaves the previous name text in place.
     */
    public void bindUserInfo(Activity activity, boolean needFresh, String old_id, UserInfo user, ArticleCreatorInfo creatorInfo) {
        String userName = user.getName();
        String userAvatar = user.getAvatar();
        PortalRegion userRegion = user.getRegion();
        String userAddr = user.getAddr();
        int userLevel = user.getLevel();
        boolean isTalent = user.isTalent();
        boolean isBreakNewsTalent = user.isBooleanBreakNewsTalent();
        boolean isShareTalent = user.isBooleanShareTalent();
        String roleTitle = user.getRoleTitle();
        String userSex = user.getGender();
        int isFollowState = user.getFollowing();
        phone = user.getPhone();
        if (StringHelper.isNotBlank(userAvatar)) {
            // needFresh chooses the refreshing load so a changed avatar at the same URL is fetched
            // again.
            if (needFresh) {
                AppImageLoader.getInstance().displayImageRefresh(userAvatar, creatorAvatar, AppImageLoader.getAvatarOptions());
            } else {
                AppImageLoader.getInstance().displayImage(userAvatar, creatorAvatar, AppImageLoader.getAvatarOptions());
            }
        } else {
            AppImageLoader.getInstance().displayImage("drawable://2130837925", creatorAvatar, AppImageLoader.getAvatarOptions());
        }

        if (StringHelper.isNotBlank(userName)) {
            creatorNameAndGender.setText(userName);
        }
        // The address-and-time line is written only when there is no help user; otherwise it keeps
        // whatever it held and the help row is shown instead.
        if (user.getHelpUser() == null) {
            setAddressAndPostTime(userRegion, userAddr, user.getCreateTime(), user.getBigcityAreaName());
        }

        // A non-zero level shows the role title if there is one, otherwise the formatted level,
        // for example level 3 with a blank title formats level_text with "3". At level 0 the label
        // shows only for the admin name with a title.
        if (userLevel != 0) {
            userLevelOrRole.setVisibility(View.VISIBLE);
            if (!StringHelper.isNotBlank(roleTitle)) {
                userLevelOrRole.setText(String.format(view.getContext().getString(R.string.level_text), String.valueOf(userLevel)));
            } else {
                userLevelOrRole.setText(roleTitle);
            }
        } else if (StringHelper.equals(userName, activity.getString(R.string.admin_name))
                && StringHelper.isNotBlank(roleTitle)) {
            userLevelOrRole.setVisibility(View.VISIBLE);
            userLevelOrRole.setText(roleTitle);
        } else {
            userLevelOrRole.setVisibility(View.GONE);
        }

        updateTalentIcons(isTalent, isBreakNewsTalent, isShareTalent);

        bindActions(activity, creatorInfo, isFollowState);
        setSex(userSex);
        setHelpCount(user.getHelpUser());
    }

    /**
     * Exactly one true flag gives its icon full width; zero or two or more flags give small icons.
     * For example, isTalent and isShareTalent both true show two 14x14 dp icons and hide the
     * reporter icon.
     */
    private void updateTalentIcons(boolean isTalent, boolean isBreakNewsTalent, boolean isShareTalent) {
        // a single talent is shown with its full-width icon, several talents with small icons
        if ((isTalent && !isBreakNewsTalent && !isShareTalent) || (!isTalent && isBreakNewsTalent && !isShareTalent)
                || (!isTalent && !isBreakNewsTalent && isShareTalent)) {
            if (isTalent) {
                updateInteractTalent(true, true);
            } else {
                updateInteractTalent(false, false);
            }

            if (isBreakNewsTalent) {
                updateReporterTalent(true, true);
            } else {
                updateReporterTalent(false, false);
            }

            if (isShareTalent) {
                updateShareTalent(true, true);
            } else {
                updateShareTalent(false, false);
            }
        } else {
            if (isTalent) {
                updateInteractTalent(true, false);
            } else {
                updateInteractTalent(false, false);
            }

            if (isBreakNewsTalent) {
                updateReporterTalent(true, false);
            } else {
                updateReporterTalent(false, false);
            }

            if (isShareTalent) {
                updateShareTalent(true, false);
            } else {
                updateShareTalent(false, false);
            }
        }
    }

    /**
     * The three update methods share one shape: a 38x14 dp whole icon or a 14x14 dp icon, each
     * with a 4 dp left margin. They use LinearLayout parameters, so the icons must sit in a
     * LinearLayout.
     */
    private void updateShareTalent(boolean isShareTalent, boolean isShowAll) {
        if (isShareTalent) {
            shareTalent.setVisibility(View.VISIBLE);
            if (isShowAll) {
                shareTalent.setImageResource(R.drawable.ico_share_talent_whole);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 38),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                shareTalent.setLayoutParams(params);
            } else {
                shareTalent.setImageResource(R.drawable.ico_share_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 14),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                shareTalent.setLayoutParams(params);
            }
        } else {
            shareTalent.setVisibility(View.GONE);
        }
    }

    private void updateReporterTalent(boolean isBreakNewsTalent, boolean isShowAll) {
        if (isBreakNewsTalent) {
            reporterTalent.setVisibility(View.VISIBLE);
            if (isShowAll) {
                reporterTalent.setImageResource(R.drawable.ico_reporter_talent_whole);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 38),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                reporterTalent.setLayoutParams(params);
            } else {
                reporterTalent.setImageResource(R.drawable.ico_reporter_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 14),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                reporterTalent.setLayoutParams(params);
            }
        } else {
            reporterTalent.setVisibility(View.GONE);
        }
    }

    private void updateInteractTalent(boolean isTalent, boolean isShowAll) {
        if (isTalent) {
            interactTalent.setVisibility(View.VISIBLE);
            if (isShowAll) {
                interactTalent.setImageResource(R.drawable.ico_interact_talent_whole);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 38),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                interactTalent.setLayoutParams(params);
            } else {
                interactTalent.setImageResource(R.drawable.ico_interact_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityHelper.dpToPx(context, 14),
                        DensityHelper.dpToPx(context, 14));
                params.setMargins(DensityHelper.dpToPx(context, 4), 0, 0, 0);
                interactTalent.setLayoutParams(params);
            }
        } else {
            interactTalent.setVisibility(View.GONE);
        }
    }

    /**
     * Code "1" shows the male icon and "2" the female icon; any other non-blank value leaves the
     * previous drawable, and a blank value clears it.
     */
    private void setSex(String userSex) {
        if (StringHelper.isNotBlank(userSex)) {
            if (StringHelper.equals(userSex, "1")) {
                creatorNameAndGender.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ico_male, 0);
            } else if (StringHelper.equals(userSex, "2")) {
                creatorNameAndGender.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ico_female, 0);
            }
        } else {
            creatorNameAndGender.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * A formatting failure leaves time empty instead of aborting the bind. City mode prefers the
     * area name; other modes prefer region and address, with the fixed prefix plus time as the
     * fallback.
     */
    public void setAddressAndPostTime(PortalRegion userRegion, String userAddr, long createTime, String cityAreaName) {
        String time = "";
        try {
            time = DateTimeHelper.formatTime(createTime);
        } catch (Exception ignored) {
        }

        if (zhiyueModel.isCity()) {
            if (TextUtils.isEmpty(cityAreaName)) {
                // In city mode, with no area name and a zero create time, there is nothing to
                // show, so the line is hidden.
                if (createTime == 0) {
                    addressAndPostTime.setVisibility(View.GONE);
                } else {
                    addressAndPostTime.setText("已加入生活圈" + time);
                    addressAndPostTime.setVisibility(View.VISIBLE);
                }
            } else if (cityAreaName.length() > 5) {
                // Names longer than five characters keep their first four plus an ellipsis. For
                // example, a six-character name becomes four characters and "... ", while a
                // five-character name is shown whole.
                addressAndPostTime.setText(cityAreaName.substring(0, 4) + "... ");
                addressAndPostTime.setVisibility(View.VISIBLE);
            } else {
                addressAndPostTime.setText(cityAreaName);
                addressAndPostTime.setVisibility(View.VISIBLE);
            }
        } else {
            if (userRegion != null && StringHelper.isNotBlank(userRegion.getName())) {
                String regionName = "";
                regionName += userRegion.getName();
                // The two placeholder region names are left out so that only a real region is put
                // in front of the address; with no address the region stands alone.
                if (!"未选地区".equals(regionName) && !"未选小区".equals(regionName)) {
                    // For example, region "R" and address "A" give "R-A", and region "R" with no
                    // address gives "R"; with a placeholder region the address is used alone.
                    userAddr = TextUtils.isEmpty(userAddr) ? regionName : regionName + "-" + userAddr;
                }
                String info = "";
                if (TextUtils.isEmpty(userAddr)) {
                    info = "";
                } else {
                    info = userAddr;
                }
                // The same four-character truncation applies here; an empty result still leaves
                // the line visible with empty text.
                if (info.length() > 5) {
                    info = info.substring(0, 4);
                    addressAndPostTime.setText(info + "... ");
                    addressAndPostTime.setVisibility(View.VISIBLE);
                } else {
                    addressAndPostTime.setText(info);
                    addressAndPostTime.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a region name the address is ignored and the fixed prefix is shown with
                // the time.
                addressAndPostTime.setText("已加入生活圈" + time);
                addressAndPostTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both controls are hidden on the forum and second-hand screens, on your own post, or when the
     * creator is unknown ("0"). Otherwise a follow state of 0 shows the contact layout and any
     * other value shows the call layout.
     */
    public void bindActions(Activity activity, ArticleCreatorInfo creatorInfo, int isFollowState) {
        if (cardMetaAtom != null && cardMetaAtom.getArticle() != null && cardMetaAtom.getArticle().getCreator() != null) {
            // With no article creator, userId keeps its previous value, so a card rebound without
            // cardMetaAtom still uses the last id.
            userId = cardMetaAtom.getArticle().getCreator().getUserId();
        }
        if (activity instanceof ArticleForumNewActivity
                || activity instanceof ArticleSecondHandActivity
                || StringHelper.equals(userId, zhiyueModel.getUserId()) || StringHelper.equals(userId, "0")) {
            callLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
        } else if (isFollowState == 0) {
            contactLayout.setVisibility(View.VISIBLE);
            callLayout.setVisibility(View.GONE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);
        }

        // New listeners are created on every call and attached whatever the visibility is; they
        // capture this call's creatorInfo and activity. The contact listener goes on callLayout
        // and the call listener goes on callButton.
        callLayout.setOnClickListener(new CreatorContactClickListener(CreatorInfoCard.this, creatorInfo, activity));
        callButton.setOnClickListener(new CreatorCallClickListener(CreatorInfoCard.this, creatorInfo, activity));

        followButton.setOnClickListener(new CreatorFollowClickListener(CreatorInfoCard.this, activity));
    }

    /**
     * Forces the call layout to show whatever the rules in bindActions decided, and stops the
     * follow button's loading state.
     */
    public void resetCallState() {
        callLayout.setVisibility(View.VISIBLE);
        contactLayout.setVisibility(View.GONE);
        followButton.setLoading(false);
    }

    /**
     * A lighter bind that omits phone, refresh and bindActions, so listeners and userId stay as
     * they were; a null user changes nothing.
     */
    void bindUser(Activity activity, User user, String old_id) {
        if (user != null) {
            String userName = user.getName();
            String userAvatar = user.getAvatar();
            PortalRegion userRegion = user.getRegion();
            String userAddr = user.getAddr();
            int userLevel = user.getLevel();
            boolean isTalent = user.isTalent();
            boolean isBreakNewsTalent = user.isBooleanBreakNewsTalent();
            boolean isShareTalent = user.isBooleanShareTalent();
            String roleTitle = user.getRoleTitle();
            String userSex = user.getGender();

            if (StringHelper.isNotBlank(userAvatar)) {
                AppImageLoader.getInstance().displayImage(userAvatar, creatorAvatar, AppImageLoader.getAvatarOptions());
            } else {
                AppImageLoader.getInstance().displayImage("drawable://2130837925", creatorAvatar, AppImageLoader.getAvatarOptions());
            }
            // Unlike bindUserInfo, this sets the name even when it is blank or null, which clears
            // the previous text.
            creatorNameAndGender.setText(userName);
            if (user.getHelpUser() == null) {
                setAddressAndPostTime(userRegion, userAddr, user.getCreateTime(), user.getBigcityAreaName());
            }

            if (userLevel != 0) {
                userLevelOrRole.setVisibility(View.VISIBLE);
                if (!StringHelper.isNotBlank(roleTitle)) {
                    userLevelOrRole.setText(String.format(view.getContext().getString(R.string.level_text), String.valueOf(userLevel)));
                } else {
                    userLevelOrRole.setText(roleTitle);
                }
            } else if (StringHelper.equals(userName, activity.getString(R.string.admin_name))
                    && StringHelper.isNotBlank(roleTitle)) {
                userLevelOrRole.setVisibility(View.VISIBLE);
                userLevelOrRole.setText(roleTitle);
            } else {
                userLevelOrRole.setVisibility(View.GONE);
            }

            updateTalentIcons(isTalent, isBreakNewsTalent, isShareTalent);

            setSex(userSex);

            setHelpCount(user.getHelpUser());

        }
    }

    /**
     * Storing a red packet also switches the follow button to type 1.
     */
    public void setRedPacket(RedPacketData redPacket) {
        this.redPacket = redPacket;
        followButton.setType(1);
    }

    /**
     * A help user shows the row with its count formatted into the string resource; without one the
     * row is hidden, but the old count text is not cleared.
     */
    private void setHelpCount(HelpUser helpUser) {
        if (helpUser != null) {
            if (helpLayout != null) {
                helpLayout.setVisibility(View.VISIBLE);
            }
            if (helpCountText != null) {
                helpCountText.setText(String.format(context.getString(R.string.article_owner_help_count), helpUser.getHelpCnt()));
            }
        } else {
            if (helpLayout != null) {
                helpLayout.setVisibility(View.GONE);
            }
        }
    }

}
