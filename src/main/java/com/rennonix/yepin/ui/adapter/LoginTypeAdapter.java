/*
 * Pages through a ready-made list of LoginView objects in a ViewPager, using each view itself as
 * the page object.
 */
package com.rennonix.yepin.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.yepin.widget.LoginView;

import java.util.List;

public class LoginTypeAdapter extends PagerAdapter
{
     /**
      * Must be assigned before the pager asks for getCount, which reads its size directly.
      */
     public List<LoginView> views;

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        View view = views.get(position);
        container.addView(view);// 添加
        return view;// 返回
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        container.removeView(views.get(position));// 移除
    }
}
