/*
 * Click handler that copies a text given at construction to the system clipboard and confirms it
 * with a toast. The interval is passed to the debouncing base class, which calls onDebouncedClick.
 * Each handled click first records a button-click track event on the activity, then writes the
 * text as a plain-text clip, then shows the copied-text toast.
 */
package com.selralin.seller.business.linkaccount

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.bytedance.helios.statichook.ClipboardHook
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.mux_business.toast.showToast

class CopyTextClickListener(
    interval: Long,
    private val activity: NewOfficialAccountActivity,
    private val copyText: String,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view ends the click with no tracking, copy or toast.
        view ?: return
        activity.trackButtonClick(eventName = "copy_org_account_otp")
        // The cast assumes the clipboard service comes back as a ClipboardManager.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is set through the static hook, which takes a call-site token
        ClipboardHook.setPrimaryClip(
            clipboard,
            ClipData.newPlainText("Copied Text", copyText),
            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VFy6ZSyml9zDacXV1JrlYycSQheQLcv4ktpI"
        )
        showToast(
            activity,
            activity.getString(LinkAccountResources.Strings.copied_text_toast),
            0
        )
    }
}
