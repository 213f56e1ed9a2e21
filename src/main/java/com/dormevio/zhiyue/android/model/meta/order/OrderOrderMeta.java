package com.dormevio.zhiyue.android.model.meta.order;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import java.util.List;
import java.util.Map;

/**
 * An order placed at a shop: its status (1 placed, 2 dealing, 3 done, 4 cancelled) and label,
 * payment, products, the shop item, the buyer and amount, its time (seconds), and the buyer's
 * contact and share texts (data). An order action answers the order with its code and message.
 */
public class OrderOrderMeta extends ActionMessage {

    private String orderId;
    /**
     * One of 1 to 4 as the class comment lists; any other value is returned unchanged.
     */
    private int status;
    private String tagName;
    private Pay pay;
    private Map<String, Object> data;
    private List<OrderProductCountMeta> products;
    private int isGroupStatus;
    private int isAction;
    private Item item;
    private String buyer;
    /**
     * Kept as text, so nothing is rounded here; parse it before doing sums.
     */
    private String amount;
    /**
     * In seconds; multiply by 1000 before passing it to APIs that take milliseconds.
     */
    private long time;

    public static class Pay {
        private int type;

        public int getType() {
            return type;
        }
    }

    /** The shop item the order was placed at. */
    public static class Item {
        private String itemId;
        private String title;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getTagName() {
        return tagName;
    }

    public Pay getPay() {
        return pay;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Each entry pairs a product with how many of it were bought.
     */
    public List<OrderProductCountMeta> getProducts() {
        return products;
    }

    public int getIsGroupStatus() {
        return isGroupStatus;
    }

    public int getIsAction() {
        return isAction;
    }

    public Item getItem() {
        return item;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
