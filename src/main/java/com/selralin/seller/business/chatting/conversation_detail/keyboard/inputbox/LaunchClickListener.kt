/*
 * On a debounced click, runs the assem's launch action in a coroutine on its lifecycle scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import kotlinx.coroutines.launch

class LaunchClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // With no dispatcher given, the coroutine uses the lifecycle scope's context and is
        // cancelled with that lifecycle.
        assem.lifecycleScope.launch() {
            assem.runLaunchAction()
        }
    }
}
