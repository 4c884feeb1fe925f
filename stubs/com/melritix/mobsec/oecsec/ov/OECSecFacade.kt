// Stand-in for the OECSec security SDK: one facade per app id that records the scenes it is asked to report; nothing is sent.
package com.melritix.mobsec.oecsec.ov

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class OECSecFacade private constructor(val appId: String) {
    val reports: MutableList<String> = CopyOnWriteArrayList()

    fun report(scene: String) {
        reports.add(scene)
    }

    companion object {
        private val facades = ConcurrentHashMap<String, OECSecFacade>()

        @JvmStatic
        fun create(appId: String): OECSecFacade? = facades.getOrPut(appId) { OECSecFacade(appId) }
    }
}
