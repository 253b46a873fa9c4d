/*
 * Keeps an AppointPhone's phone in step with its row's EditText: on each text change it copies the
 * field's whole current text, read from editText rather than s, into phone.
 */
package com.rennonix.yepin.ui.activity.enterprise.task.release

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class AppointPhoneWatcher(
    private val appointPhone: EnterpriseTaskReleaseActivity.AppointPhone,
    private val editText: EditText
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        appointPhone.phone = editText.text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

}
