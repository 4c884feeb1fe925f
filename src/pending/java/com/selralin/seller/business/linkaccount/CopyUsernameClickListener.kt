/*
 * Copies the given username to the system clipboard on a debounced tap. It logs the click first
 * and then shows a success toast.
 */
package com.selralin.seller.business.linkaccount

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.bytedance.helios.statichook.ClipboardHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import app.toast.MuxToast

class CopyUsernameClickListener(
    debounceInterval: Long, private val activity: NewOfficialAccountActivity,
    private val username: String
) :
    DebouncedClickListener(debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        // A null view ends the handler before any tracking or clipboard work.
        v ?: return
        activity.trackButtonClick("copy_org_account_username")
        // The clipboard write goes through the privacy hook together with its call token
        ClipboardHook.setPrimaryClip(
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager,
            ClipData.newPlainText("Copied Text", username),
            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VFy6ZSyml9zDacXV1JrlYycSQheQLcv4ktpI"
        )
        // The toast text is read from the link-account string resources, so it follows the app's
        // current locale.
        MuxToast.show(activity, activity.getString(LinkAccountResources.string.copy_username_success), 0)
    }
}
