/*
 * Cleans the shop name as it is typed and refreshes the confirm button from both check boxes. The
 * button is disabled whenever the text is empty or null.
 */
package com.selralin.seller.business.linkaccount

import android.text.Editable
import android.text.TextWatcher
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountInformationCheckSheetBinding

class ShopNameTextWatcher(
    private val text: MuxEditText,
    private val activity: NewOfficialAccountActivity,
    private val binding: LinkAccountInformationCheckSheetBinding,
    private val button: M4BButton
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Collapse whitespace runs and cap the name at 30 characters
            var str = s.toString()
            str = str.replace("\\s+".toRegex(), " ")
            // For example, "my   shop" becomes "my shop", and a 35-character name is cut to its
            // first 30 characters.
            if (str.length > 30) {
                str = str.substring(0, str.length.coerceAtMost(30))
            }
            val length = str.length
            // The field is only rewritten when cleaning changed the length. setText fires this
            // watcher again, but that second pass finds nothing to change, so it ends there. The
            // cursor is then put at the end.
            if (length != s.length) {
                text.setText(str)
                text.setSelection(length)
            }
            activity.updateConfirmButton(
                binding.accountCheck.isSelected,
                binding.shopNameCheck.isSelected,
                button
            )
            // This runs after updateConfirmButton, so an empty field disables the button whatever
            // the check boxes say.
            if (s.isEmpty()) {
                button.setEnabled(false)
            }
        } ?: button.setEnabled(false)

    }

}
