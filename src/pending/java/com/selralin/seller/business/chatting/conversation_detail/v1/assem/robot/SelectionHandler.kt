/*
 * Reacts to a tap on one auto-tag option in a dialog. An unselected option is marked selected
 * through AutoTagSelectionUtils, mapped to an AutoTagType and stored in the shared typeRef. The
 * confirm button is then enabled by comparing that type with initialTypeRef. Both references are
 * supplied by whoever constructs the handler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.content.Context
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationAutoTagDialogBinding
import com.selralin.seller.business.chatting.setting.selection.AutoTagSelectionUtils
import com.selralin.seller.business.chatting.setting.selection.AutoTagWrapper
import im.cs.data.AutoTagType
import java.util.concurrent.atomic.AtomicReference

internal class SelectionHandler(
    private val typeRef: AtomicReference<AutoTagType?>,
    private val afterSaleWrapper: AutoTagWrapper,
    private val logisticsWrapper: AutoTagWrapper,
    private val presaleWrapper: AutoTagWrapper,
    private val binding: ChatConversationAutoTagDialogBinding,
    private val initialTypeRef: AtomicReference<AutoTagType?>
) : (Array<AutoTagWrapper>, AutoTagWrapper, Context) -> Unit {

    override fun invoke(
        wrappers: Array<AutoTagWrapper>,
        selectedWrapper: AutoTagWrapper,
        context: Context
    ) {
        // An already-selected option returns early, leaving typeRef and the button untouched.
        if (selectedWrapper.isSelected()) return
        AutoTagSelectionUtils.select(wrappers, selectedWrapper)
        // Matching uses equals against the three wrappers; any other wrapper stores null.
        typeRef.set(
            when (selectedWrapper) {
                afterSaleWrapper -> AutoTagType.AfterSale
                logisticsWrapper -> AutoTagType.Logistics
                presaleWrapper -> AutoTagType.Presale
                else -> null
            }
        )
        // Only allow confirming when the choice differs from the initial one
        binding.confirmButton.isEnabled = typeRef.get() != initialTypeRef.get()
    }
}
