package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * One second-hand offer: what, for how much, sold or wanted (trade type 1 or 2), and where.
 */
public class SecondHandsItem {

    private String title;
    private String price;
    /**
     * 1 sold, 2 wanted; any other value is returned unchanged.
     */
    private int tradeType;
    private String areaName;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getAreaName() {
        return areaName;
    }
}
