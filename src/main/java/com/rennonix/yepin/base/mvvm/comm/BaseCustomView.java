/*
 * Row view for lists that inflates a data-binding layout into itself and binds item models to it.
 * The layout is built once in the constructor; setData then stores the model, lets the subclass
 * push it into the view, flushes pending bindings and calls onDataBound. A click on the inflated
 * root is routed to the subclass's onItemClick.
 */
package com.rennonix.yepin.base.mvvm.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lib.mvvm.app.base.ui.custom.ICustomView;

/**
 * <p>描述：内部使用，rv局部显示</p>
 */
public abstract class BaseCustomView<DB extends ViewDataBinding, VM extends BaseCustomViewModel>
        extends LinearLayout implements ICustomView<VM> {

    public DB binding;
    public VM viewModel;

    public BaseCustomView(Context context) {
        this(context, null);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Called from the constructor, so getViewLayoutId runs before subclass field initializers
        // and must not depend on them.
        initView();
    }

    private void handleClick(View view) {
        onItemClick(view);
    }

    /***
     * 处理item点击事件
     * @param view view
     */
    public abstract void onItemClick(View view);

    public abstract int getViewLayoutId();

    public final void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A layout id of 0 skips inflation and leaves binding null, which setData tolerates.
        if (getViewLayoutId() != 0) {
            // The parent is passed only for layout parameters; addView below attaches the root.
            binding = DataBindingUtil.inflate(layoutInflater, getViewLayoutId(), this, false);
            binding.getRoot().setOnClickListener(view -> {
                handleClick(view);
            });
            addView(binding.getRoot());
        }
    }

    public DB getDataDinDing() {
        return binding;
    }

    @Override
    public void setData(VM viewModel) {
        this.viewModel = viewModel;
        setDataToView(viewModel);
        if (null != binding) {
            // Forces bindings to apply now instead of on the next frame, so a reused row shows the
            // new item immediately.
            binding.executePendingBindings();
        }
        onDataBound();
    }

    /***
     * 给View设置数据
     * @param viewModel
     */
    public abstract void setDataToView(VM viewModel);

    /***
     * 绑定数据完成回调
     */
    public void onDataBound() {

    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }
}
