package selsarix.resolve

import im.client.ClientContext

/**
 * Reads the client id from the current config on every call, so a changed provider is picked up
 * without rebuilding this supplier.
 */
internal class ClientIdSupplier(private val clientContext: ClientContext) : () -> Int {
    override fun invoke(): Int {
        return clientContext.config.clientIdProvider.clientId()
    }
}
