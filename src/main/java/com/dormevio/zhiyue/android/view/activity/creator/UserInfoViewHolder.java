/*
 * Fills a post author's header row from a UserInfo. The constructor looks up the child views once
 * from the root, and bindUserInfo then sets the avatar, name, creator flag, comment count, level
 * or role title, address-and-time line and talent badges. The address line is built by
 * bindAddressText, which chooses city-mode or region-mode text from the app model. The badges go
 * through setTalentIcons, which decides between full-width and compact icons and hands off to
 * three per-badge setters. The activity taken from the root's context is kept for the dp-to-pixel
 * conversions those setters perform.
 */
package com.dormevio.zhiyue.android.view.activity.creator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoaderHelper;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.DimenUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;

public class UserInfoViewHolder {
    private final ImageView avatarView;
    private final TextView creatorNameView, userLevelView;
    private final TextView creatorFlagView;
    private final ImageView interactTalentView, shareTalentView, reporterTalentView;
    private final TextView commentNoView;
    private final TextView addressAndTimeView;
    private final View fhTalentLayout;
    Activity activity;
    private LinearLayout avatarCommentLayout, userInfoLayout;
    private RelativeLayout userInfoContainer;

    public UserInfoViewHolder(View root) {
        // The root's context must be an Activity or this cast throws. The field is later used to
        // convert badge sizes from dp to pixels.
        activity = (Activity) root.getContext();
        userInfoContainer = (RelativeLayout) root.findViewById(R.id.lay_user_info);
        avatarCommentLayout = (LinearLayout) root.findViewById(R.id.layout_avatar_and_comment_no);
        avatarView = (ImageView) root.findViewById(R.id.creatorAvatar);
        commentNoView = (TextView) root.findViewById(R.id.text_comment_no);
        userInfoLayout = (LinearLayout) root.findViewById(R.id.user_info_layout);
        creatorNameView = (TextView) root.findViewById(R.id.creatorName);
        userLevelView = (TextView) root.findViewById(R.id.owner_user_level);
        fhTalentLayout = root.findViewById(R.id.ll_fh_talent);
        reporterTalentView = (ImageView) root.findViewById(R.id.reporter_talent);
        shareTalentView = (ImageView) root.findViewById(R.id.share_talent);
        interactTalentView = (ImageView) root.findViewById(R.id.interact_talent);
        creatorFlagView = (TextView) root.findViewById(R.id.creatorFlag);
        addressAndTimeView = (TextView) root.findViewById(R.id.tv_address_and_post_time);
    }

    /**
     * The activity parameter shadows the field of the same name. It is used here only for the
     * instance check and the level string, while the badge setters keep using the field.
     */
    public void bindUserInfo(Activity activity, String currentUserId, String creatorId, String publishTimeStrWithFormat,
                             String commentNo, UserInfo userInfo, int fromType) {
        String creatorName = userInfo.getName(); // 作者姓名

        String creatorUrl = userInfo.getAvatar(); // 作者头像

        PortalRegion region = userInfo.getRegion(); // 作者所在地区

        String addr = userInfo.getAddr(); // 小区信息

        int level = userInfo.getLevel(); // 用户等级

        boolean f_interactive = userInfo.isTalent(); // 互动达人

        boolean f_breakNews = userInfo.isBooleanBreakNewsTalent(); // 爆料达人

        boolean f_share = userInfo.isBooleanShareTalent(); // 分享达人

        String roleTitle = userInfo.getRoleTitle();

        // The comment count view is forced visible on every bind, even if an earlier bind or the
        // layout had hidden it.
        commentNoView.setVisibility(View.VISIBLE);

        // shows the creator flag view
        if (!StringUtils.isBlank(currentUserId) && StringUtils.equals(currentUserId, creatorId)) {
            // The flag shows only when the current user id is non-blank and equal to creatorId. A
            // blank current id hides it even when creatorId is blank as well.
            creatorFlagView.setVisibility(View.VISIBLE);
        } else {
            creatorFlagView.setVisibility(View.GONE);
        }
        // binds the creator image view
        if (StringUtils.isNotBlank(creatorUrl)) {
            ImageLoaderHelper.getImageLoader().displayImage(creatorUrl, avatarView, ImageLoaderHelper.getDisplayOptions());
        } else {
            // A blank avatar URL is replaced by a fixed drawable URI, loaded through the same
            // loader and display options as a real URL.
            ImageLoaderHelper.getImageLoader().displayImage(
                    "drawable://2130837925",
                    avatarView, ImageLoaderHelper.getDisplayOptions());
        }
        // binds the creator name view
        if (StringUtils.isNotBlank(creatorName)) {
            // Names longer than 8 characters are cut to their first 7 plus "...". For example, a
            // 10-character name shows 7 characters and an ellipsis, while an 8-character name
            // shows in full.
            if (creatorName.length() > 8) {
                creatorNameView.setText(creatorName.substring(0, 7) + "...");
            } else {
                creatorNameView.setText(creatorName);
            }
        } else {
            creatorNameView.setText("");
        }

        commentNoView.setText(commentNo);
        bindAddressText(region, addr, userInfo, addressAndTimeView, publishTimeStrWithFormat);
        // Level 0 always hides the level view. A nonzero level is also hidden when the screen is
        // an ArticleForumNewActivity with fromType 3. Otherwise a non-blank roleTitle wins over
        // the formatted level string, so level 5 with no role title shows level_text formatted
        // with "5".
        if (level != 0) {
            if ((activity instanceof ArticleForumNewActivity) && fromType == 3)
                userLevelView.setVisibility(View.GONE);
            else {
                userLevelView.setVisibility(View.VISIBLE);
                userLevelView.setText(StringUtils.isNotBlank(roleTitle) ? roleTitle
                        : String.format(activity.getString(R.string.level_text), String.valueOf(level)));
            }
        } else {
            userLevelView.setVisibility(View.GONE);
        }
        setTalentIcons(f_interactive, f_breakNews, f_share);
    }

    /**
     * Writes into whichever TextView is passed in, not necessarily the held field. In city mode
     * the area and simplifyFloor arguments are ignored.
     */
    public void bindAddressText(PortalRegion area, String simplifyFloor, UserInfo userInfo,
                                TextView addressAndTimeView, String publishTimeStrWithFormat) {
        if (ZhiyueApplication.getInstance().getAppModel().isCity()) {
            // City mode takes its address from the user's big-city area name. An empty name leaves
            // just the publish time.
            String cityAddress = userInfo.getBigcityAreaName();
            if (TextUtils.isEmpty(cityAddress))
                addressAndTimeView.setText(publishTimeStrWithFormat);
            else {
                // Names over 5 characters keep their first 4 and get "... |" before the time, so a
                // 6-character name "ABCDEF" gives "ABCD... |" followed by the time. Names of 5 or
                // fewer characters are shown whole with " | " before the time.
                if (cityAddress.length() > 5) {
                    addressAndTimeView.setText(cityAddress.substring(0, 4) + "... |" + publishTimeStrWithFormat);
                } else {
                    cityAddress = cityAddress + " | " + publishTimeStrWithFormat;
                    addressAndTimeView.setText(cityAddress);
                }
            }
        } else {
            if (area != null && StringUtils.isNotBlank(area.getName())) {
                String address = "" + area.getName();
                // The two placeholder region names are blanked so they never show. Only the floor
                // part, if present, survives them; for example, a placeholder region with floor
                // "3" becomes "-3".
                if ("未选地区".equals(address) || "未选小区".equals(address)) {
                    address = "";
                }
                if (StringUtils.isNotBlank(simplifyFloor)) {
                    address = address + "-" + simplifyFloor;
                }
                // The same 5-character limit applies to the combined region-and-floor text. For
                // example, region "Park" with floor "B2" gives "Park-B2", 7 characters, which
                // shows as "Park... |" followed by the time.
                if (address != null && address.length() > 5) {
                    address = address.substring(0, 4) + "... |" + publishTimeStrWithFormat;
                    addressAndTimeView.setText(address);
                } else {
                    // This empty case is reached when a placeholder region has no floor. Only the
                    // publish time is then shown.
                    if (TextUtils.isEmpty(address)) {
                        addressAndTimeView.setText(publishTimeStrWithFormat);
                    } else {
                        addressAndTimeView.setText(address + " | " + publishTimeStrWithFormat);
                    }
                }
            } else {
                // A null region, or one with a blank name, shows only the time even if a floor
                // value was given.
                addressAndTimeView.setText(publishTimeStrWithFormat);
            }
        }
    }

    /**
     * When exactly one badge flag is true, that badge gets the wide "whole" icon and the other two
     * are hidden. With none or with two or three flags true, each true flag gets the compact icon.
     * For example, interactive and share both true gives two compact icons and a hidden reporter
     * icon, while all false hides all three.
     */
    private void setTalentIcons(boolean f_interactive, boolean f_breakNews, boolean f_share) {
        if ((f_interactive && !f_breakNews && !f_share)
                || (!f_interactive && f_breakNews && !f_share)
                || (!f_interactive && !f_breakNews && f_share)) {
            if (f_interactive) {
                setInteractTalentIcon(true, true);
            } else {
                setInteractTalentIcon(false, false);
            }
            if (f_breakNews) {
                setReporterTalentIcon(true, true);
            } else {
                setReporterTalentIcon(false, false);
            }
            if (f_share) {
                setShareTalentIcon(true, true);
            } else {
                setShareTalentIcon(false, false);
            }
        } else {
            if (f_interactive) {
                setInteractTalentIcon(true, false);
            } else {
                setInteractTalentIcon(false, false);
            }
            if (f_breakNews) {
                setReporterTalentIcon(true, false);
            } else {
                setReporterTalentIcon(false, false);
            }
            if (f_share) {
                setShareTalentIcon(true, false);
            } else {
                setShareTalentIcon(false, false);
            }
        }
    }

    /**
     * visible false hides the view and ignores isShowAll. Every shown icon gets a 4 dp left
     * margin.
     */
    private void setShareTalentIcon(boolean visible, boolean isShowAll) {
        if (visible) {
            shareTalentView.setVisibility(View.VISIBLE);
            if (isShowAll) {
                shareTalentView.setImageResource(R.drawable.ico_share_talent_whole);
                // New LinearLayout params replace whatever size and margins the layout file gave
                // the view. Wide icons are 38 by 14 dp and compact ones 14 by 14 dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 38.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                shareTalentView.setLayoutParams(params);
            } else {
                shareTalentView.setImageResource(R.drawable.ico_share_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 14.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                shareTalentView.setLayoutParams(params);
            }
        } else {
            shareTalentView.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rules as setShareTalentIcon, applied to the reporter badge with its own
     * whole and compact drawables.
     */
    private void setReporterTalentIcon(boolean visible, boolean isShowAll) {
        if (visible) {
            reporterTalentView.setVisibility(View.VISIBLE);
            if (isShowAll) {
                reporterTalentView.setImageResource(R.drawable.ico_reporter_talent_whole);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 38.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                reporterTalentView.setLayoutParams(params);
            } else {
                reporterTalentView.setImageResource(R.drawable.ico_reporter_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 14.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                reporterTalentView.setLayoutParams(params);
            }
        } else {
            reporterTalentView.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rules as setShareTalentIcon, applied to the interactive badge with its own
     * whole and compact drawables.
     */
    private void setInteractTalentIcon(boolean visible, boolean isShowAll) {
        if (visible) {
            interactTalentView.setVisibility(View.VISIBLE);
            if (isShowAll) {
                interactTalentView.setImageResource(R.drawable.ico_interact_talent_whole);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 38.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                interactTalentView.setLayoutParams(params);
            } else {
                interactTalentView.setImageResource(R.drawable.ico_interact_talent);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(activity, 14.0F), DimenUtils.dpToPx(activity, 14.0F));
                params.setMargins(DimenUtils.dpToPx(activity, 4.0F), 0, 0, 0);
                interactTalentView.setLayoutParams(params);
            }
        } else {
            interactTalentView.setVisibility(View.GONE);
        }
    }

}
