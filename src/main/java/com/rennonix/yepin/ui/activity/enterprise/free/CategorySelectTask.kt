/*
 * Timer task that posts a map to the default EventBus when the timer fires.
 */
package com.rennonix.yepin.ui.activity.enterprise.free

import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

class CategorySelectTask(private val map: Map<String, Any?>) : TimerTask() {
    override fun run() {
        EventBus.getDefault().post(map)
    }
}
