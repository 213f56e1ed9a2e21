package com.dormevio.zhiyue.android.view.activity.vip.account.meta;

import java.util.List;
import java.util.Map;

/**
 * A page of the account's deals: the rows, the income and pay totals, the trade types (key to
 * name) and the cursor of the next page.
 */
public class DealDetailMeta {

    private List<DealDetailItemMeta> tradeDetail;
    private String income;
    private String pay;
    /**
     * Maps a row's trade type key to its name; a row whose key is missing here has no name to
     * show.
     */
    private Map<String, String> tradeType;
    /**
     * The cursor to send when asking for the following page.
     */
    private String next;

    public List<DealDetailItemMeta> getTradeDetail() {
        return tradeDetail;
    }

    public String getIncome() {
        return income;
    }

    public String getPay() {
        return pay;
    }

    public Map<String, String> getTradeType() {
        return tradeType;
    }

    public String getNext() {
        return next;
    }
}
