package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

/**
 * One deal: its title, time, amount (negative for a payment) and trade type key.
 */
public class DealDetailItemMeta {

    private String title;
    private String time;
    /**
     * The amount is text, and a payment carries its minus sign inside the string, so parse it
     * before comparing with zero.
     */
    private String amount;
    /**
     * This is a key into the tradeType map of DealDetailMeta, not a name to display.
     */
    private String tradeType;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }

    public String getTradeType() {
        return tradeType;
    }
}
