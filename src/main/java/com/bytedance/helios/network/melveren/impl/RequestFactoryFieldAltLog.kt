/*
 * Supplies a fixed log message through a no-argument function that is evaluated only when invoked.
 */
package com.bytedance.helios.network.melveren.impl

internal object RequestFactoryFieldAltLog : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.initRequestFactoryField"
    }
}
