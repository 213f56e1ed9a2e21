package com.dormevio.zhiyue.android.view.commen;

/**
 * Row bookkeeping shared by the feed lists.
 */
public class ViewHolderListAdapter {

    /** Where a tapped row sits in its list. */
    public static class ItemInfo {
        private final int position;

        public ItemInfo(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
