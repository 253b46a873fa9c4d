package com.rennonix.yepin.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.rennonix.yepin.R

/**
 * A dialog that fills the screen: no title, a transparent window background, and a window as
 * large as the screen. Callers give it the content view.
 */
open class FullDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    constructor(context: Context) : this(context, R.style.FullDialogTheme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
