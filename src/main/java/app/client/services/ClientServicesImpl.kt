/*
 * Builds the client's service objects from one ClientContext. Each is created on first access and
 * then kept for the life of this instance, so both accessor methods return the same cached object
 * on every call.
 */
package app.client.services

import db.util.DbOperations
import db.util.RequestServices
import db.util.SessionServices
import im.client.ClientContext
import im.remote.AccountDeleteState
import im.remote.ComplaintSource
import im.remote.DefaultRemoteFetcher
import im.remote.RemoteFetcher
import im.remote.ServiceStore

internal class ClientServicesImpl(private val clientContext: ClientContext) : ClientServices {

    override val coreServices: CoreServices by lazy { CoreServicesImpl(clientContext) }

    override val requestServices by lazy { RequestServices(clientContext) }
    override val sessionServices: DbOperations by lazy { SessionServices(clientContext) }

    private val remoteFetcher: RemoteFetcher by lazy {
        // The fetcher gets its own ServiceStore and AccountDeleteState, plus an im.remote
        // ComplaintSource. That is a different class and instance from the im.request
        // ComplaintSource held by requestQueueManager.
        DefaultRemoteFetcher(clientContext, ServiceStore(), AccountDeleteState(clientContext), ComplaintSource(clientContext))
    }

    override fun remoteFetcher(): RemoteFetcher = remoteFetcher

    /**
     * Qualified as im.request.ComplaintSource because the imports bring in
     * im.remote.ComplaintSource under the same simple name.
     */
    private val requestQueueManager by lazy { im.request.ComplaintSource(clientContext) }

    override fun requestQueueManager(): im.request.ComplaintSource = requestQueueManager
}
