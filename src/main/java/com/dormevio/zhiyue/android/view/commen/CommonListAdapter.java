package com.dormevio.zhiyue.android.view.commen;

/**
 * The name some lists use for the row holder and row source of {@link ViewHolderListAdapter}.
 */
public abstract class CommonListAdapter extends ViewHolderListAdapter {
}
