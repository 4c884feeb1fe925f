package selsarix.resolve

import im.client.ClientContext

/**
 * The gap resolver's target segment recovery version (the message continuity check settings'
 * segmentRecoveryVersion), read from the current options on every call, so a changed setting is
 * picked up without rebuilding this supplier.
 */
internal class ClientIdSupplier(private val clientContext: ClientContext) : () -> Int {
    override fun invoke(): Int {
        return clientContext.options.pullConfig.segmentRecoveryVersion
    }
}
