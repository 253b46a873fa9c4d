/*
 * Each tap on the button switches the tv_experience text between two fixed strings. The captured
 * temp starts true, so the first tap shows the Chinese text.
 */
package com.rennonix.yepin.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.rennonix.yepin.R

class TestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        var temp: Boolean = true
        findViewById<Button>(R.id.button).setOnClickListener(View.OnClickListener {
            findViewById<TextView>(R.id.tv_experience).setText(if (temp) "你哈你哈鸥鸟和你好" else "1234")
            temp = !temp
        })
    }
}
