package com.rennonix.yepin.view.tab;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over tab items: each item supplies its page fragment. Pages that extend
 * ViewPagerFragment are told when they come on screen (onShow) and when they leave it (onHide).
 */
public class BaseTabFragmentAdapter<T extends BaseTabItem<?>> extends FragmentStatePagerAdapter {

    public List<T> fragmentList;

    /**
     * The current page, set in setPrimaryItem.
     */
    private Fragment primaryFragment;

    /**
     * The page last told onShow.
     */
    private Fragment shownFragment;

    public BaseTabFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the list as given and does not refresh; call notifyDataSetChanged afterwards.
     */
    public void setItems(List<T> list) {
        fragmentList = list;
    }

    public List<T> getItems() {
        return fragmentList;
    }

    public void setTabs(List<T> list) {
        setItems(list);
    }

    public List<T> getTabs() {
        return fragmentList;
    }

    public void setList(List<T> list) {
        setItems(list);
    }

    /**
     * Appends the items to the list (starting one when there is none).
     */
    public void addData(List<T> list) {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.addAll(list);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        if (null == fragmentList) {
            return 0;
        }
        return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called by the base class only when a page has to be created.
        return fragmentList.get(position).getFragment();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }

    /**
     * The pages' transaction is committed here, so a new current page has its view after the
     * super call. Until it does, the switch waits for the next update.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (primaryFragment == shownFragment || primaryFragment == null
                || primaryFragment.getView() == null) {
            return;
        }
        if (shownFragment instanceof ViewPagerFragment) {
            ((ViewPagerFragment) shownFragment).onHide();
        }
        shownFragment = primaryFragment;
        if (shownFragment instanceof ViewPagerFragment) {
            ((ViewPagerFragment) shownFragment).onShow();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Always NONE, so notifyDataSetChanged rebuilds every page.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
