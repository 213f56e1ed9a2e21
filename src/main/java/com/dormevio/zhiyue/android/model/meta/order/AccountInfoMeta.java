package com.dormevio.zhiyue.android.model.meta.order;

/**
 * The user's withdrawal account: the bound card. code "0" is a good answer.
 */
public class AccountInfoMeta {

    /**
     * A string, so test it with "0".equals(code), which is also false when the code is missing.
     */
    private String code;
    private String message;
    private String bankName;
    private String cardNo;
    private String phone;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getPhone() {
        return phone;
    }
}
