/*
 * Binds the saved-reply settings row once its view exists and gives it a debounced click handler
 * with a 300 ms window that opens the saved-reply screen.
 */
package com.selralin.seller.business.chatting.setting.assem

import android.view.View
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingSavedReplyAssemBinding

class SavedReplyAssem : UIContentAssem() {
    private lateinit var binding: ChatSettingSavedReplyAssemBinding

    override fun onViewCreated(view: View) {
        // The binding must be assigned before setupClickListener reads it, since the lateinit
        // field throws if read earlier.
        binding = ChatSettingSavedReplyAssemBinding.bind(view)
        setupClickListener()
    }

    private fun setupClickListener() {
        binding.savedReplyContainer.setOnClickListener(SavedReplyClickListener(300L, this))
    }
}
