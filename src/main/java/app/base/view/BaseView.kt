/*
 * Contract for views that can show and hide a loading indicator.
 */
package app.base.view

interface BaseView {
    fun showLoading()
    fun dismissLoading()
}
