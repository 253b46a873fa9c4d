package com.rennonix.yepin.base

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment without a title that slides in from the bottom of the screen; subclasses give
 * the content and place the window.
 */
open class BottomInDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
        return dialog
    }
}
