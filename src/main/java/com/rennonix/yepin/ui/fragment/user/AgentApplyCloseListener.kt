/*
 * Dismisses the given FullDialog on any click, whatever view was clicked.
 */
package com.rennonix.yepin.ui.fragment.user

import android.view.View
import com.rennonix.yepin.base.FullDialog

class AgentApplyCloseListener(private val dialog: FullDialog) : View.OnClickListener {
    public override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
