package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * Told of a choice in the goods filter panel: a category (switch2), a region (switch3), a trade
 * type (switch4) or the filter flags (switch5). Each does nothing unless overridden.
 */
public class ITABImp {

    public void switch2(String id, String name) {
    }

    public void switch3(String id, String name) {
    }

    public void switch4(int id, String value) {
    }

    public void switch5(FilterState state) {
    }

    /**
     * The filter flags, each 0 (off) or 1: only new goods, newest first, only goods with an area,
     * cheapest first.
     */
    public static class FilterState {

        /**
         * Public and not final, so every holder of the same state sees a change to a flag.
         */
        public int isNew;
        public int sortFlag;
        public int areaFlag;
        public int priceFlag;

        public FilterState(int isNew, int sortFlag, int areaFlag, int priceFlag) {
            this.isNew = isNew;
            this.sortFlag = sortFlag;
            this.areaFlag = areaFlag;
            this.priceFlag = priceFlag;
        }

        /**
         * Any value other than 0 counts as set, not just 1.
         */
        public boolean isDefault() {
            return isNew == 0 && sortFlag == 0 && areaFlag == 0 && priceFlag == 0;
        }
    }
}
