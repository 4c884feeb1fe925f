/*
 * Creates a VScope with ScopeFactory.forFragment from the fragment that getFragmentForAssemVm
 * resolves. The fragment is resolved anew on every invoke, with no Assem check.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import assem.ui.getFragmentForAssemVm
import cell.CellHost
import kotlin.jvm.internal.Lambda
import app.scope2.ScopeFactory
import app.scope2.VScope

/** [VScope] 取自与 [FragmentViewModelStore] 相同的 Fragment。 */
class FragmentVmScope(private val host: CellHost) : Lambda<VScope>(0), Function0<VScope> {
    override fun invoke(): VScope = ScopeFactory.forFragment(getFragmentForAssemVm(host.getLifecycleOwner()))
}
