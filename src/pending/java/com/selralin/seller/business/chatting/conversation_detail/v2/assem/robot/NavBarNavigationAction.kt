/*
 * Adapts NavBarAssemV2.onNavigate into a no-argument callback.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

internal class NavBarNavigationAction(
    private val owner: NavBarAssemV2,
) : Function0<Unit> {
    override fun invoke() {
        owner.onNavigate()
    }
}
