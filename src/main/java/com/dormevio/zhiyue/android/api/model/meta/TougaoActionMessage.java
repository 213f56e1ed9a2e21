package com.dormevio.zhiyue.android.api.model.meta;

/**
 * The server's answer to a post: the posted item's id and the reward for it; result 1 means the
 * post may be promoted later.
 */
public class TougaoActionMessage extends ActionMessage {
    /**
     * 1 when the post may be promoted later; public, so it is read directly.
     */
    public int result;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Public, so it is read without a getter.
         */
        public String itemId;
        private Reward reward;

        public Reward getReward() {
            return reward;
        }

        private String shareText;
        private String cuttURL;

        /** The text to share the post with. */
        public String getShareText() {
            return shareText;
        }

        /** The post's short address. */
        public String getCuttURL() {
            return cuttURL;
        }
    }

    public static class Reward {
        /**
         * Experience and score the post earned, both whole numbers.
         */
        private int exp;
        private int score;

        public int getExp() {
            return exp;
        }

        public int getScore() {
            return score;
        }
    }
}
