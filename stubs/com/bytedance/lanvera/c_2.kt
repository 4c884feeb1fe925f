// Stand-in for the Gecko SDK's client registry (GeckoClientRegistry): the client created for each access key.
package com.bytedance.lanvera

import java.util.concurrent.ConcurrentHashMap

object c_2 {
    private val clients = ConcurrentHashMap<String, b_2>()

    /** The registry itself (the SDK's instance field). */
    val a: c_2
        get() = this

    /** The client created for [accessKey], if any. */
    fun a(accessKey: String): b_2? = clients[accessKey]

    internal fun put(accessKey: String, client: b_2) {
        clients[accessKey] = client
    }
}
