/*
 * Receives the media scanner's answer for a saved poster and, on the UI thread, dismisses the
 * fragment's progress dialog and shows a toast, unless the fragment has lost its activity.
 */
package com.rennonix.yepin.ui.fragment.enterprise

import android.media.MediaScannerConnection
import android.net.Uri

import app.common.ToastUtils

class PosterScanCompletedListener internal constructor(private val fragment: CreatePropagandaPosterFragment): MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (fragment.activity == null) {
            return
        }
        fragment.requireActivity().runOnUiThread {
            fragment.progressDialog?.dismiss()
            ToastUtils.show(fragment.context, "\u5df2\u4fdd\u5b58")
        }
    }
}
