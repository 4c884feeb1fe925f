/*
 * Adapts NavBarAssemV2.onDispatch into a no-argument callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

internal class NavBarDispatchAction(
    private val owner: NavBarAssemV2,
) : Function0<Unit> {
    override fun invoke() {
        owner.onDispatch()
    }
}
