/*
 * Returns the view model store of the activity found from the host's context, looking the activity
 * up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.findActivity

internal class ViewModelStoreFromContext(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke() = host.context.findActivity().viewModelStore
}
