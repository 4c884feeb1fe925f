/*
 * Builds a log message from the shared atomic URL reference. The URL is read when the message is
 * invoked, not when the object is built, so later updates show up.
 */
package com.bytedance.helios.network.melveren.impl

import java.util.concurrent.atomic.AtomicReference

internal class NetworkStackEventLog(
    private val url: AtomicReference<String?>
) : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.initNetworkStackEvent url: ${url.get()}"
    }
}
