/*
 * Text edit whose change listener can be swapped. A single internal watcher is added once at
 * construction and forwards only onTextChanged to whatever onChangeListener holds at that moment.
 * Replacing or clearing the listener therefore needs no removal of watchers. The before and after
 * callbacks are never forwarded.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class TextChangeEditText : AppCompatEditText {
    private val forwardingWatcher =
        ForwardingWatcher()
    var onChangeListener: TextWatcher? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addTextChangedListener(forwardingWatcher)
    }

    private inner class ForwardingWatcher : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // While no listener is set, changes are silently dropped.
            if (onChangeListener != null) onChangeListener!!.onTextChanged(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
