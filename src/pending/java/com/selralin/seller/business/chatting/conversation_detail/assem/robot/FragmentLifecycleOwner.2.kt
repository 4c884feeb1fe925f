/*
 * Returns the fragment that getFragmentForAssemVm resolves from the host's lifecycle owner, as a
 * LifecycleOwner. It looks this up on every call and does no Assem check.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost
import kotlin.jvm.internal.Lambda

class FragmentLifecycleOwner(private val host: CellHost) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner = getFragmentForAssemVm(host.getLifecycleOwner())
}
