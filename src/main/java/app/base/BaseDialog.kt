package app.base

import android.content.Context
import com.rennonix.yepin.base.FullDialog

/**
 * The app's plain dialog: a FullDialog under the name the app.* classes use.
 */
open class BaseDialog(context: Context) : FullDialog(context)
