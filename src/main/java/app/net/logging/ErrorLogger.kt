package app.net.logging

import android.util.Log

/**
 * Writes a value, or an error with its stack trace, to logcat.
 */
object ErrorLogger {
    @JvmStatic
    fun log(value: Any?) {
        if (value is Throwable) Log.e("error", value.toString(), value) else Log.e("error", value.toString())
    }
}
