/*
 * Handles taps on the submit button after the debounce interval. It trims the shortcut and checks
 * it against the view's shortcut limit. If the shortcut is too long, a toast names the limit;
 * otherwise the view's listener receives the reply text and the shortcut.
 */
package com.selralin.seller.business.chatting.setting.reply

import android.content.Context
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import i18n.AppStrings
import vx.ToastUtil

internal class ReplySubmitClickListener(
    debounceInterval: Long,
    private val replyView: SavedReplyCreateReplyView,
    private val context: Context,
) : DebounceOnClickListener(debounceInterval) {

    override fun onDebounceClick(v: View?) {
        v?.let {
            val shortcut = replyView.binding.shortcutContent.text.toString().trim()
            if (shortcut.length > replyView.maxShortcutLength) {
                ToastUtil.show(
                    context,
                    AppStrings.shortcutLimitText(
                        context, replyView.maxShortcutLength.toString()))
            } else {
                // The reply content is passed untrimmed, while the shortcut is trimmed. If no
                // listener has been set, the tap does nothing.
                replyView.replyListener?.onSubmit(
                    replyView.binding.replyContent.text.toString(),
                    shortcut
                )
            }
        }
    }
}
