package lib.mvvm.app.base.ui;

/**
 * A screen of the MVVM base (base/mvvm BaseActivity, BaseFragment). onInitialized is called once
 * the binding, the view model, initView and initData are set up, just before the view model's
 * onViewReady; a screen overrides it to start observing its view model.
 */
public interface IBaseView {

    default void onInitialized() {
    }
}
