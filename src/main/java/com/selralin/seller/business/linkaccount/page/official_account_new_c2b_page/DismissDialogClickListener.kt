package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import androidx.fragment.app.DialogFragment
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

/**
 * On a debounced click, hides the tagged dialog and opens the activity's username sheet with the keys
 * (usernames) of the selectable users.
 */
class DismissDialogClickListener(interval: Long, private val activity : NewOfficialAccountActivity, private val dialogTag : String, private val selectedUsers : Map<*, *> ) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }

        val dialogFragment = activity.getSupportFragmentManager().findFragmentByTag(dialogTag)
        if (dialogFragment is DialogFragment) {
            // hide() keeps the dialog fragment attached, so it can be shown again with its state
            // intact.
            dialogFragment.getDialog()?.hide()
        }

        // Only the keys are forwarded; an empty map yields an empty list, which is still passed
        // on.
        val keysList = mutableListOf<String>()
        for (entry in selectedUsers.entries) {
            keysList.add(entry.key.toString())
        }

        activity.showUsernameSelectSheet(keysList)
    }
}
