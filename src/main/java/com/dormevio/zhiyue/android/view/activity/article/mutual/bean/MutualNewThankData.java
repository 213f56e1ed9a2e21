/*
 * The data part of the thanks answer: the list of thank items.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import java.util.List;

public class MutualNewThankData {

    private List<MutualNewThankItem> items;

    public List<MutualNewThankItem> getItems() {
        return items;
    }
}
