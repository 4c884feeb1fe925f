/*
 * Reads the gap-resolution page size from the client config on every call rather than fixing it at
 * construction.
 */
package com.bytedance.im.core.internal.selsarix.resolve

import im.client.ClientContext

internal class PageSizeSupplier(private val clientContext: ClientContext) : () -> Int {
    override fun invoke(): Int {
        return clientContext.getConfig().gapConfig.getResolveConfig().getPageSize()
    }
}
