/*
 * Holds one message-centre entry as plain data read through getters. The type field takes one of
 * the TYPE_* values. The reference fields hold what the entry points to: article, contrib, order,
 * the item ids, red packet, subject and friend update. Nothing in the class ties a type to a field
 * or checks that a field is filled, so any getter may return null.
 */
package com.dormevio.zhiyue.android.model.meta.message;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;

/**
 * A message-centre entry: its kind (TYPE_*), text, sender, and what it is about.
 */
public class Message {

    /**
     * The nine kinds an entry's type can name, numbered 0 to 8; nothing here rejects a type
     * outside them.
     */
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_FRIEND_ARTICLE = 2;
    public static final int TYPE_CONTRIB = 3;
    public static final int TYPE_ORDER = 4;
    public static final int TYPE_PRODUCT = 5;
    public static final int TYPE_RED_PACKET = 6;
    public static final int TYPE_SUBJECT = 7;
    public static final int TYPE_USER = 8;

    private int type;
    private String title;
    private String text;
    private String link;
    /**
     * The time as the server sent it, kept as a string and not parsed.
     */
    private String time;
    private Sender user;
    /**
     * Article, contribution and order share Ref, which carries only an id.
     */
    private Ref article;
    private Ref contrib;
    private Ref order;
    /**
     * Two item ids kept apart from the Ref fields, as plain strings.
     */
    private String tabloidItemId;
    private String itemId;
    private RedPacketData redPacket;
    private SubjectInfo subjectInfo;
    private FriendArticleUpdate friendArticleUpdate;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * A page the message points to (general messages), or null.
     */
    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }

    public Sender getUser() {
        return user;
    }

    public Ref getArticle() {
        return article;
    }

    public Ref getContrib() {
        return contrib;
    }

    public Ref getOrder() {
        return order;
    }

    public String getTabloidItemId() {
        return tabloidItemId;
    }

    public String getItemId() {
        return itemId;
    }

    public RedPacketData getRedPacket() {
        return redPacket;
    }

    public SubjectInfo getSubjectInfo() {
        return subjectInfo;
    }

    public FriendArticleUpdate getFriendArticleUpdate() {
        return friendArticleUpdate;
    }

    /** The sending user. */
    public static class Sender {
        /**
         * Only the sender's id and name; the full user is not part of the entry.
         */
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }

    /** The id of an article, contribution or order. */
    public static class Ref {
        private String id;

        public String getId() {
            return id;
        }
    }

    /** The subject (topic) and its clip. */
    public static class SubjectInfo {
        private String subjectId;
        private String clipId;

        public String getSubjectId() {
            return subjectId;
        }

        public String getClipId() {
            return clipId;
        }
    }

    /** The day friends posted. */
    public static class FriendArticleUpdate {
        /**
         * A string, not a date; no format is checked here.
         */
        private String updateDate;

        public String getUpdateDate() {
            return updateDate;
        }
    }
}
