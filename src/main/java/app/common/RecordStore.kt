package app.common

import android.content.Context
import com.alibaba.fastjson.JSON
import com.rennonix.yepin.bean.user.task.SearchRecord

/**
 * Keeps the task-search keywords as JSON in the app's "yepin" preferences (the store
 * PreferenceStore wraps), so they survive a restart. load and save do disk work: call them off
 * the main thread.
 */
class RecordStore(context: Context) {

    private val prefs = context.getSharedPreferences("yepin", Context.MODE_PRIVATE)

    /**
     * Null when nothing was saved yet or the stored text does not parse.
     */
    fun load(): SearchRecord? {
        val json = prefs.getString(KEY, null) ?: return null
        return try {
            JSON.parseObject(json, SearchRecord::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun save(record: SearchRecord) {
        prefs.edit().putString(KEY, JSON.toJSONString(record)).commit()
    }

    companion object {
        private const val KEY = "task_search_record"
    }
}
