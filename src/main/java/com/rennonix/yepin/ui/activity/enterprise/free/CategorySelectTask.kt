package com.rennonix.yepin.ui.activity.enterprise.free

import java.util.TimerTask

import l.b.a.c

/**
 * Runs on the Timer's own thread, not the main thread, and passes the map on unchanged.
 */
class CategorySelectTask(private val map: Map<String, Any?>) : TimerTask() {
    override fun run() {
        c.c().k(map)
    }
}
