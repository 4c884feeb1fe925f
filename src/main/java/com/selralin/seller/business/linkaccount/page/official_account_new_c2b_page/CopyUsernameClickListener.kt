/*
 * On a debounced tap, logs a "copy_org_account_username" click first, writes the given text to the
 * system clipboard as plain text, and shows a short "copied" toast last; the steps match the OTP
 * copy listener apart from the tracked button name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

import res.StringRes

import privacy.PrivacyApiHooks

import codepoint.CodePointInfo as CallContext

import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils

class CopyUsernameClickListener(
    debounceTime: Long,
    private val activity: NewOfficialAccountActivity,
    private val text: String
) : DebounceOnClickListener(debounceTime) {
    
    override fun onDebouncedClick(view: View?) {
        // Nothing runs when the view is null, so the click is neither tracked nor copied.
        view?.let {
            activity.trackButtonClick("copy_org_account_username")
            // 复制 username 实现
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", text)
            // The clipboard write goes through PrivacyApiHooks with a fixed CallContext, not
            // straight through the manager.
            PrivacyApiHooks.setPrimaryClip(clipboard, clip, CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYWDgRtDCx8bEng0VGK+dQbutnzpxofZCCTH59zWsP1bj3ljRh0pjow+cuwcmVzt0vukCexDh3WvfF40bAhtnOcYkDB8XbYYdao=", null))
            // The toast follows the clipboard call unconditionally, because no result from that
            // call is checked here.
            ToastUtils.show(activity, activity.getString(StringRes.copied), Toast.LENGTH_SHORT)
        }
    }
}
