/*
 * Starts screens only for a logged-in user: when TOKEN is empty, either call opens LoginActivity
 * instead of the requested class. One call starts the target with no data. The other first copies
 * a map of extras into the Intent.
 */
package app.common

import android.content.Context
import android.content.Intent
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.ui.login.LoginActivity

/**
 * 页面跳转辅助：统一处理"未登录先跳登录页"以及附带 Intent Extras 的场景。
 */
class ActivityNavigator {
    companion object launcher {

        fun <T> startActivityFor(context: Context?, clz: Class<T>) {
            if (TOKEN.isEmpty()) {
                // 未登录，跳转登录页
                context?.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                // 已登录，跳转目标页面
                context?.startActivity(Intent(context, clz))
            }
        }

        /**
         * Each extra is typed by its runtime value. A String is put as a string. Any other value
         * is put as an Int parsed from its toString(), so 7 or 7L arrives as Int 7, while a value
         * whose text is not an integer, such as 2.5 or null, throws NumberFormatException.
         */
        fun <T> startActivityWithExtras(context: Context?, clz: Class<T>, extraMap: Map<String, Any?>) {
            if (TOKEN.isEmpty()) {
                context?.startActivity(Intent(context, LoginActivity::class.java))
            } else {
                val intent = Intent(context, clz)
                if (extraMap.isNotEmpty()) {
                    extraMap.forEach {
                        when (it.value) {
                            is String -> intent.putExtra(it.key, (it.value as String?).toString())
                            else -> intent.putExtra(it.key, it.value.toString().toInt())
                        }
                    }
                }
                context?.startActivity(intent)
            }
        }
    }
}
