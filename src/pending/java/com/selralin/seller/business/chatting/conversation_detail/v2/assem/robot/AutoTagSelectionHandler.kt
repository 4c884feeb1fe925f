/*
 * Reacts to a tap on one auto-tag option and records which tag type is now chosen. The three
 * option wrappers are compared against the constructor's afterSale, logistics and presale wrappers
 * to map the tapped one to an AutoTagType. That type is written into selectedType, and the confirm
 * button is enabled only while it differs from initialType.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import android.content.Context
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationAutoTagDialogBinding
import com.selralin.seller.business.chatting.setting.selection.AutoTagSelectionUtils
import com.selralin.seller.business.chatting.setting.selection.AutoTagWrapper
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

internal class AutoTagSelectionHandler(
    private val selectedType: AtomicReference<AutoTagType?>,
    private val afterSaleWrapper: AutoTagWrapper,
    private val logisticsWrapper: AutoTagWrapper,
    private val presaleWrapper: AutoTagWrapper,
    private val binding: ChatConversationAutoTagDialogBinding,
    private val initialType: AtomicReference<AutoTagType?>
) : (Array<AutoTagWrapper>, AutoTagWrapper, Context) -> Unit {
    override fun invoke(wrappers: Array<AutoTagWrapper>, selectedWrapper: AutoTagWrapper, context: Context) {
        onWrapperSelected(wrappers, selectedWrapper, context)
    }

    fun onWrapperSelected(
        wrappers: Array<AutoTagWrapper>,
        selectedWrapper: AutoTagWrapper,
        context: Context
    ) {
        // A tap on the option that is already selected returns here, so neither selectedType nor
        // the button state changes.
        if (selectedWrapper.isSelected) {
            return
        }
        AutoTagSelectionUtils.select(wrappers, selectedWrapper)
        // The match uses equality, so a wrapper that is none of the three stores null.
        selectedType.set(
            when (selectedWrapper) {
                afterSaleWrapper -> AutoTagType.AfterSale
                logisticsWrapper -> AutoTagType.Logistics
                presaleWrapper -> AutoTagType.Presale
                else -> null
            }
        )
        // For example, with initialType holding Logistics, re-picking logistics disables the
        // button and picking after-sale enables it.
        binding.confirmButton.isEnabled = selectedType.get() != initialType.get()
    }
}
