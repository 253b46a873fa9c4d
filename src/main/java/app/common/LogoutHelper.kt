package app.common

import android.content.Context
import com.rennonix.yepin.bean.AVATAR
import com.rennonix.yepin.bean.COMPANY_ID
import com.rennonix.yepin.bean.EXPIRETIME
import com.rennonix.yepin.bean.GROUPID
import com.rennonix.yepin.bean.IM_USER_SIGN
import com.rennonix.yepin.bean.MONEY
import com.rennonix.yepin.bean.NICKNAME
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.bean.UID
import com.rennonix.yepin.bean.USERNAME

/**
 * Ends the session: the stored login (every preference but the few that outlive a logout) and
 * the in-memory user fields go back to their defaults, then "logout_ed" tells the listeners
 * (ImLoginManager logs out of IM).
 */
object LogoutHelper {

    @JvmStatic
    fun logout(context: Context) {
        PreferenceStore.initialize().clearUnlisted()
        TOKEN = ""
        UID = 0
        GROUPID = 0
        NICKNAME = ""
        USERNAME = ""
        AVATAR = ""
        EXPIRETIME = 0L
        MONEY = 0
        COMPANY_ID = -1
        IM_USER_SIGN = null
        RxBus.getInstance()?.post("logout_ed", "")
    }
}
