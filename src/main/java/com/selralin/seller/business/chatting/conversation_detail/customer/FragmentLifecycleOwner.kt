/*
 * Uses the fragment that getFragmentForAssemVm picks from the host's lifecycle owner as the
 * lifecycle owner, looked up on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentLifecycleOwner(private val host: CellHost) : Function0<LifecycleOwner?> {
    override operator fun invoke() = getFragmentForAssemVm(host.lifecycleOwner())
}
