/*
 * Supplies the core event handler from BtmComponents on each invocation.
 */
package com.bytedance.android.btm.impl

internal object CoreHandlerProvider : () -> BtmEventHandler {
    override fun invoke(): BtmEventHandler = BtmComponents.getCoreHandler()
}
