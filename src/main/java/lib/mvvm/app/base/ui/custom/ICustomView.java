package lib.mvvm.app.base.ui.custom;

/**
 * A list item view that shows one item model (base/mvvm/comm BaseCustomView, BaseViewHolder).
 */
public interface ICustomView<VM> {

    void setData(VM data);
}
