/*
 * Holds two lazily created values: an a_2 built with a logger that sends each message to
 * NetLogger.d and then set with a_2.a_3.HEADERS, and the stub from ServiceStub.unavailable().
 */
package app.service

import d42.a_2
import logger.NetLogger
import n42.f0_2
import stub.ServiceStub

object Services {

    private val logClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        a_2(object : a_2.b_2 {
            override fun log(message: String) {
                NetLogger.d(message)
            }
        }).apply {
            e(a_2.a_3.HEADERS)
        }
    }

    private val unavailableService: f0_2 by lazy {
        ServiceStub.unavailable()
    }
}
