package com.selralin.seller.business.chatting.pigeon.component

import app.registry.ServiceRegistry
import badge.BadgeType
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import main.tab.MainTabService

/**
 * Shows the IM badge events of the global container on the main tabs: dot type 1 is a count, 2 a
 * plain dot; other types show nothing.
 */
class TabBadgeComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {

    override fun onTabBadgeEvent(name: String, number: Int, dotType: Int) {
        val badgeType = when (dotType) {
            1 -> BadgeType.NUM
            2 -> BadgeType.DOT
            else -> return
        }
        ServiceRegistry.first(
            MainTabService::class.java,
            "com/selralin/seller/business/main/service/IMainTabService"
        ).showDot(name, number, badgeType)
    }
}
