/*
 * Pager adapter whose pages come from a list of tab items, each giving a fragment and a title.
 * getCount reports 0 while no list is set. getItemPosition always returns POSITION_NONE, so a data
 * change rebuilds every page.
 */
package com.rennonix.yepin.base.mvvm.comm;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import lib.mvvm.app.base.ui.tab.ITabItem;

import java.util.List;

public class BaseTabFragmentAdapter<T extends ITabItem> extends FragmentStatePagerAdapter {

    /**
     * Stored as given; setFragmentList does not notify, so the caller must call
     * notifyDataSetChanged after replacing it.
     */
    public List<T> fragmentList;

    public BaseTabFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(List<T> list) {
        fragmentList = list;
    }

    @Override
    public int getCount() {
        if (null == fragmentList) {
            return 0;
        }
        return fragmentList.size();
    }

    /**
     * 获取Fragment
     *
     * @param position 位置
     * @return Fragment
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null list, which gives a count of
        // 0, is never read here.
        return fragmentList.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title field of the tab item at this position.
        return fragmentList.get(position).title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * 复写该方法，始终返回NONE，这样notify的时候就会刷新所有数据
     *
     * @param object
     * @return {@link #POSITION_NONE}
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // With POSITION_NONE the pager destroys each existing page on notifyDataSetChanged and
        // asks getItem again, so a list replaced via setFragmentList shows its new fragments.
        return POSITION_NONE;
    }

}
