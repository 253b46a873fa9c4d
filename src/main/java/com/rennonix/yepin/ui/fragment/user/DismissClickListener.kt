/*
 * Dismisses the given FullDialog when clicked; the agent resume editor uses it for its close icon.
 */
package com.rennonix.yepin.ui.fragment.user

import android.view.View
import com.rennonix.yepin.base.FullDialog

class DismissClickListener(private val dialog: FullDialog) : View.OnClickListener {
    public override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
