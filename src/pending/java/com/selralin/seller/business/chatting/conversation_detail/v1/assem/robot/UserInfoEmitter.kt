/*
 * Collects user info, writes the user's name into the nav bar title, and reapplies titleConfig so
 * the change is displayed.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoEmitter(private val navBar: NavBarAssem) : FlowCollector<UserInfo?> {

    override suspend fun emit(value: UserInfo?) {
        val speakerName = value?.name
        // A null user or a null name leaves the previous title untouched.
        if (speakerName != null) {
            navBar.titleConfig.setTitle(speakerName)
            navBar.navBar.applyConfig(
                navBar.titleConfig,
            )
        }
    }
}
