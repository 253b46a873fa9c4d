/*
 * Base fragment that splits data-binding setup across the fragment lifecycle. onCreateView
 * inflates the layout and returns its root, and onViewCreated then attaches the view model, calls
 * initView and onInitialized, and signals onViewReady. When createViewModel returns null, the view
 * model class comes from the second type argument of the subclass's generic superclass and is
 * fetched through ViewModelProviders scoped to this fragment. onDestroyView notifies the view
 * model and unbinds, so the setup repeats each time the view is recreated.
 */
package com.rennonix.yepin.base.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import lib.mvvm.app.base.ui.IBaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：</p>
 * 碎片基类，使用了databinding方式
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment implements IBaseView {

    public V binding;//view
    public VM viewModel;//viewModel
    public int variableId;//variableId

    /**
     * 初始化视图
     */
    public void initView() {
    }

    /**
     * 获取布局中viewModel对应的变量id
     *
     * @return 返回值：variableId
     */
    public abstract int getVariableId();

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
                                    @Nullable Bundle savedInstanceState);

    /**
     * 创建viewModel
     *
     * @return 返回值：viewModel
     */
    public VM createViewModel() {
        return null;
    }

    /**
     * 初始化viewModel
     *
     * @param fragment   Fragment
     * @param modelClass CLass<T>
     * @param <T>        范型参数
     * @return 返回值：viewModel
     */
    public <T extends ViewModel> T provideViewModel(Fragment fragment,
                                                    Class<T> modelClass) {
        return ViewModelProviders.of(fragment).get(modelClass);
    }

    /**
     * 初始化databinding与viewModel
     */
    public final void initDataBinding() {
        variableId = getVariableId();
        viewModel = createViewModel();
        if (viewModel == null) {
            // 未提供viewModel时，按范型中的第二个参数创建
            Type type = getClass().getGenericSuperclass();
            // Same lookup as in the activity base: for extends BaseFragment<HomeBinding, HomeVM>
            // index 1 gives HomeVM, and a non-parameterized superclass yields BaseViewModel.
            Class modelClass = type instanceof ParameterizedType ?
                    (Class) ((ParameterizedType) type).getActualTypeArguments()[1]
                    : BaseViewModel.class;
            viewModel = (VM) provideViewModel(this, modelClass);
        }
        // binding must already be set by onCreateView; this is why initDataBinding is only called
        // from onViewCreated.
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        // The observer is added to the fragment's own lifecycle, not the view's, each time the
        // view is created.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on each view teardown, while the fragment and its provider-held view model may live
        // on.
        if (viewModel != null) {
            viewModel.onViewDestroyed();
        }
        if (null != binding) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDataBinding();
        initView();
        onInitialized();
        viewModel.onViewReady();
    }

}
