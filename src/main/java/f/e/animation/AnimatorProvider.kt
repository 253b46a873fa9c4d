/*
 * Contract for supplying matching enter and exit animators for a view.
 */
package f.e.animation

import android.animation.Animator
import android.view.View

interface AnimatorProvider {
    fun createEnterAnimator(view: View): Animator

    fun createExitAnimator(view: View): Animator
}
