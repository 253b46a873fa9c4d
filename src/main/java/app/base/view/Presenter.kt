/*
 * Binds and releases a view; the contravariant V also accepts presenters for broader view types.
 */
package app.base.view

interface Presenter<in V : BaseView> {
    fun attachView(view: V)
    fun detachView()
}
