/*
 * Once the media scanner finishes, dismisses CreateFragment's progress dialog and shows a saved
 * toast on the UI thread, doing nothing if the fragment has no activity.
 */
package com.rennonix.yepin.ui.fragment.enterprise.poster

import android.media.MediaScannerConnection
import android.net.Uri
import app.common.ToastUtils

class ScanCompletedListener(private val context: CreateFragment) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        if (context.activity == null) {
            return
        }
        context.requireActivity().runOnUiThread(object : Runnable {
            override fun run() {
                context.progressDialog?.dismiss()
                ToastUtils.show(context.context, "已保存")
            }
        })
    }

}
