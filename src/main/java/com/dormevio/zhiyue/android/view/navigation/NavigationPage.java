package com.dormevio.zhiyue.android.view.navigation;

/**
 * A page with a feed that can be reloaded, for an area.
 */
public interface NavigationPage {
}
