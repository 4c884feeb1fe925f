/*
 * Collects user info emissions and pushes the user's name into the owner's nav bar title. It
 * updates the shared navBarConfig first and then reapplies that config to navBar.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class NavBarUserInfoEmitter(
    private val owner: NavBarAssemV2
) : FlowCollector<UserInfo?> {
    override suspend fun emit(userInfo: UserInfo?) {
        // A null user or a null name returns early, leaving the current title unchanged.
        val title = userInfo?.name ?: return
        val muxNavBar = owner.navBarConfig
        muxNavBar.setTitle(title)
        // applyConfig runs after setTitle, so the new title is already in the config when it is
        // applied.
        owner.navBar.applyConfig(owner.navBarConfig)
    }
}
