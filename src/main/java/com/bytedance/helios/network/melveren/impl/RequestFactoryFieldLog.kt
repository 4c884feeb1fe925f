/*
 * Supplies a constant log message as a string producer that is called only when the log is needed.
 */
package com.bytedance.helios.network.melveren.impl

internal object RequestFactoryFieldLog : Function0<String> {

    override fun invoke(): String {
        return "MelveRenServiceImpl.initRequestFactoryField"
    }
}
