package app.main.core.base.presenter.model;

import android.view.View;

import androidx.fragment.app.Fragment;

import lib.mvvm.app.base.ui.tab.ITabItem;

/**
 * One tab of a pager: its title, its page fragment and the view drawn in the tab (set by
 * TabViewHelper.createTabView).
 */
public class TabItem extends ITabItem {
    public Fragment fragment;
    public View customView;

    public TabItem(String title, Fragment fragment, View customView) {
        this.title = title;
        this.fragment = fragment;
        this.customView = customView;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
