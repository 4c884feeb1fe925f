package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import im.cs.shop.serv.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(private val assem: NavBarAssem) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value is ignored; a non-null value that is not a UserInfo throws
        // ClassCastException.
        val userInfo = value as UserInfo? ?: return
        // Without a screen name, the title and the nav bar are left as they are.
        val screenName = userInfo.screenName ?: return
        // The title is set on the title item first, so the nav bar gets the updated value when it
        // is handed the item.
        assem.getNavTitleSelect().withTitle(screenName)
        assem.getNavBar().setCenterAction(assem.getNavTitleSelect())
    }
}
