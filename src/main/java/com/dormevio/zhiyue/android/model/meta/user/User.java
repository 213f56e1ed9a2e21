/*
 * Holds a user's profile as decoded data: identity and anonymity, birth, avatar, phone and
 * address, the chosen region and city area, score and sign-in record, talent and role flags, the
 * signed-in user's relation to this user, the counts in UserExtInfo, and share and ad texts.
 * Fields come in blocks, each followed by its getters. Only region, score and userSign have
 * setters, so every other value stays as it was read in.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * The signed-in (or anonymous) user of this device, as the server sends it.
 */
public class User {

    private String userId;
    private String name;
    /**
     * A plain boolean, so it is false whenever the data leaves it out.
     */
    private boolean anonymous;
    private String birth;
    private String avatar;
    private String phone;
    private PortalRegion region;
    private String bigcityAreaName;
    private String areaId;
    private UserScore score;
    private VoUserSign userSign;
    private boolean codeBlackList;

    public String getUserId() {
        return userId;
    }

    /**
     * Returns userId, the same value as getUserId, so either name gives the same id.
     */
    public String getId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getBirth() {
        return birth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public PortalRegion getRegion() {
        return region;
    }

    /**
     * Replaces the region held by this object only; nothing in this class writes it anywhere else.
     */
    public void setRegion(PortalRegion region) {
        this.region = region;
    }

    /** The name of the city area the user lives in, blank when not known. */
    public String getBigcityAreaName() {
        return bigcityAreaName;
    }

    /** The id of that area, null when not known. */
    public String getAreaId() {
        return areaId;
    }

    public UserScore getScore() {
        return score;
    }

    /**
     * Replaces the whole UserScore; getScore then returns exactly the object passed, null
     * included.
     */
    public void setScore(UserScore score) {
        this.score = score;
    }

    public void setUserSign(VoUserSign userSign) {
        this.userSign = userSign;
    }

    /**
     * Whether the signed-in user has blocked this user.
     */
    public boolean getCodeBlackList() {
        return codeBlackList;
    }

    private String addr;
    /**
     * An int, so a user whose data has no level reads as 0.
     */
    private int level;
    private boolean talent;
    private boolean breakNewsTalent;
    private boolean shareTalent;
    private String roleTitle;
    private String gender;
    private HelpUser helpUser;
    private long createTime;

    public String getAddr() {
        return addr;
    }

    public int getLevel() {
        return level;
    }

    public boolean isTalent() {
        return talent;
    }

    /**
     * Returns the breakNewsTalent flag as a primitive, false when unset; the word Boolean in the
     * name does not change the type.
     */
    public boolean isBooleanBreakNewsTalent() {
        return breakNewsTalent;
    }

    public boolean isBooleanShareTalent() {
        return shareTalent;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public String getGender() {
        return gender;
    }

    public HelpUser getHelpUser() {
        return helpUser;
    }

    public long getCreateTime() {
        return createTime;
    }
    private String desc;
    private String regionName;
    private boolean admin;
    private boolean block;
    private boolean following;
    /**
     * Kept as text rather than a boolean, and getIsWarmUser returns it unchanged, so a missing
     * value comes back as null, not false.
     */
    private String isWarmUser;
    private UserExtInfo extInfo;
    private SocialShare socialShare;
    /**
     * These share and ad types sit in the api model package and are not imported, hence the full
     * names.
     */
    private com.dormevio.zhiyue.android.api.model.meta.UserShareMeta shareUser;
    private com.dormevio.zhiyue.android.api.model.meta.UserAd userAd;

    public String getDesc() { return desc; }
    public String getRegionName() { return regionName; }
    public boolean isAdmin() { return admin; }
    /** Whether the signed-in user has blocked this user. */
    public boolean isBlock() { return block; }
    /** Whether the signed-in user follows this user. */
    public boolean isFollowing() { return following; }
    /** "1" for a warm (helping) user. */
    public String getIsWarmUser() { return isWarmUser; }
    public UserExtInfo getExtInfo() { return extInfo; }
    public SocialShare getSocialShare() { return socialShare; }
    public com.dormevio.zhiyue.android.api.model.meta.UserShareMeta getShareUser() { return shareUser; }
    public com.dormevio.zhiyue.android.api.model.meta.UserAd getUserAd() { return userAd; }

    /**
     * Declared apart from the other fields but handled the same way: filled from data and read
     * through its getter, with no setter.
     */
    private com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta gradeShare;

    /** What the user shares of the grade reached, or null. */
    public com.dormevio.zhiyue.android.model.meta.personal.UserGradeShareMeta getGradeShare() { return gradeShare; }
}
