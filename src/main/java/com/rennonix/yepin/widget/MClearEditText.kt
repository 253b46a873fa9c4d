/*
 * Keeps the end drawable set in the layout and hides or shows it on every text change, depending
 * on whether the field holds text. A finger lifted over that icon's area at the right edge empties
 * the text and consumes the touch.
 */
package com.rennonix.yepin.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text with a clear button: the end drawable set in the layout shows only while there is
 * text, and a tap on it empties the field.
 */
class MClearEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Read once at construction, before any hiding. The relative end slot is preferred and the
     * absolute right slot is the fallback, so the icon survives being removed from the view later.
     */
    private val clearIcon: Drawable? = compoundDrawablesRelative[2] ?: compoundDrawables[2]

    init {
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearIcon()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun updateClearIcon() {
        val icon = if (text.isNullOrEmpty()) null else clearIcon
        val drawables = compoundDrawablesRelative
        // Keeps the start, top and bottom drawables as they are and swaps only the end one.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], icon, drawables[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reads the drawable now shown, so while the field is empty the icon is gone and every tap
        // goes to normal edit handling.
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingRight - icon.intrinsicWidth
        ) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }
}
