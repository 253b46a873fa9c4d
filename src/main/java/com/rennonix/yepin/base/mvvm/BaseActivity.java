/*
 * Base activity that inflates a data-binding layout, attaches a view model to it and runs a fixed
 * setup order in onCreate: parameters, binding and view model, view, data, then onInitialized and
 * the view model's onViewReady. Subclasses supply the layout id and the binding variable id. If
 * createViewModel returns null, the view model class is read from the second type argument of the
 * subclass's generic superclass and fetched through ViewModelProviders. onDestroy notifies the
 * view model and unbinds the layout.
 */
package com.rennonix.yepin.base.mvvm;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import lib.mvvm.app.base.ui.IBaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：所有activity的基类-采用了MVVM架构思想,使用databinding方式</p>
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends AppCompatActivity implements IBaseView {

    public V binding;//view
    public VM viewModel;//viewModel
    public int variableId=0;//variableId
    public Context context;

    /**
     * 初始化各种参数，可使用
     */
    public void initParams() {
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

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


    /**
     * 创建viewModel,可为null,如果为null，其内部自行创建
     *
     * @return 返回值：viewModel
     */
    public VM createViewModel() {
        return null;
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化viewModel
     *
     * @param activity   FragmentActivity
     * @param modelClass CLass<T>
     * @param <T>
     * @return 返回值：viewModel
     */
    public <T extends ViewModel> T provideViewModel(FragmentActivity activity,
                                                    Class<T> modelClass) {
        return ViewModelProviders.of(activity).get(modelClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        initParams();
        // Runs before initView and initData, so binding and viewModel are already set when
        // subclass code in those hooks uses them.
        initDataBinding(savedInstanceState);
        initView();
        initData();
        onInitialized();
        // Dereferenced without a check because initDataBinding has just assigned either
        // createViewModel's result or a provider-built instance.
        viewModel.onViewReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onViewDestroyed();
        }
        if (null != binding) {
            binding.unbind();
        }
    }

    /**
     * initDataBinding
     * @param savedInstanceState
     */
    public void initDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        variableId = getVariableId();
        viewModel = createViewModel();
        if (viewModel == null) {
            // 未提供viewModel时，按范型中的第二个参数创建
            Type type = getClass().getGenericSuperclass();
            // Index 1 is the VM argument: for a subclass declared as extends
            // BaseActivity<MainBinding, MainVM> this yields MainVM. A superclass without type
            // arguments falls back to BaseViewModel.
            Class modelClass = type instanceof ParameterizedType
                    ? (Class) ((ParameterizedType) type).getActualTypeArguments()[1]
                    : BaseViewModel.class;
            viewModel = (VM) provideViewModel(this, modelClass);
        }
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        // addObserver accepts only a LifecycleObserver, so BaseViewModel must be one; the view
        // model then receives this activity's lifecycle events.
        getLifecycle().addObserver(viewModel);
    }

}
