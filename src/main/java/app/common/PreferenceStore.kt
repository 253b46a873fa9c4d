/*
 * Wraps one SharedPreferences file named "yepin" behind get, put and remove calls that pick the
 * typed method from the runtime type of the value. The companion keeps one instance along with
 * shared prefs and editor fields. getInstance re-runs initialize, which reloads both fields, so
 * one of them must run before any member call reaches a !! access. Each write finishes through
 * EditorApplier, which calls apply by reflection and otherwise calls commit.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.rennonix.yepin.App
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Thin wrapper over the "yepin" SharedPreferences store.
 */
class PreferenceStore {

    companion object Factory {
        /**
         * The same instance is always returned. Its state lives in the companion fields, not in
         * the instance.
         */
        private var instance: PreferenceStore = PreferenceStore()

        private var prefs: SharedPreferences? = null
        private var editor: SharedPreferences.Editor? = null

        @SuppressLint("CommitPrefEdits")
        fun initialize(): PreferenceStore {
            prefs = App.getAppContext().getSharedPreferences("yepin", Context.MODE_PRIVATE)
            // A new editor is created on every initialize call.
            editor = prefs!!.edit()
            return instance
        }

        fun getInstance(): PreferenceStore = initialize()
    }

    // Uses Editor.apply() when it can be found by reflection, otherwise falls back to commit()
    object EditorApplier {
        /**
         * The reflective lookup runs once, when EditorApplier is first used.
         */
        private val applyMethod: Method? = findApplyMethod()

        fun findApplyMethod(): Method? = try {
            SharedPreferences.Editor::class.java.getMethod("apply")
        } catch (unused: NoSuchMethodException) {
            null
        }

        fun applyOrCommit(editor: SharedPreferences.Editor?) {
            try {
                val method = applyMethod
                if (method != null) {
                    method.invoke(editor)
                    return
                }
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: IllegalAccessException) {
            } catch (ignored: InvocationTargetException) {
            }
            // Reached when apply was not found or its reflective call threw one of the caught
            // exceptions. commit writes synchronously.
            editor!!.commit()
        }
    }

    /** Removes every stored key except the whitelisted ones. */
    fun clearUnlisted() {
        // Only keys outside the list are removed. With keys "token" and "agree_to_privacy_policy",
        // only "token" is dropped.
        val allEntries = (prefs as SharedPreferences).all
        val whitelist = listOf(
            "yepinadd_version",
            "info_position_version",
            "agree_to_privacy_policy"
        )
        for ((key) in allEntries) {
            if (!whitelist.contains(key)) {
                editor?.remove(key)
            }
        }
        EditorApplier.applyOrCommit(editor)
    }

    /**
     * The type of the default picks the getter: getPref("count", 0) reads an Int. A null default,
     * or a type not listed, returns null without reading.
     */
    fun getPref(key: String, default: Any?): Any? = when (default) {
        is String -> prefs!!.getString(key, default)
        is Int -> prefs!!.getInt(key, default)
        is Boolean -> prefs!!.getBoolean(key, default)
        is Float -> prefs!!.getFloat(key, default)
        is Long -> prefs!!.getLong(key, default)
        else -> null
    }

    fun putPref(key: String, value: Any?) {
        // A null value is ignored; the key is neither written nor removed.
        if (value == null) return
        when (value) {
            is String -> editor!!.putString(key, value)
            is Int -> editor!!.putInt(key, value)
            is Boolean -> editor!!.putBoolean(key, value)
            is Float -> editor!!.putFloat(key, value)
            is Long -> editor!!.putLong(key, value)
            is JSONObject -> editor!!.putString(key, JSON.toJSONString(value))
        }
        EditorApplier.applyOrCommit(editor)
    }

    fun removePref(key: String) {
        // Removes the key through the shared editor, then applies the change right away.
        editor!!.remove(key)
        EditorApplier.applyOrCommit(editor)
    }
}
