/*
 * Fans global callbacks out to the registered components, forwarding each onTabBadgeEvent call
 * unchanged.
 */
package com.bytedance.tts.pigeon.paas

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.BasePigeonContainer

class PigeonGlobalContainer(override val gecPigeon: GECPigeon) :
    BasePigeonContainer<IPigeonGlobalProtocol>(), IPigeonGlobalProtocol {

    override fun onTabBadgeEvent(name: String, number: Int, dotType: Int) {
        // Goes through componentList in order; if the list is empty, the event is dropped.
        componentList.forEach {
            it.onTabBadgeEvent(name, number, dotType)
        }
    }
}
