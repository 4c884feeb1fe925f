package app.client.services

import db.util.DbOperations
import db.util.RequestServices
import im.remote.RemoteFetcher
import im.request.ComplaintSource

/**
 * Groups the per-client service families; callers reach every service through these three
 * properties.
 */
interface ClientServices {
    public val coreServices: CoreServices

    public val requestServices: RequestServices

    public val sessionServices: DbOperations

    /** The client's one request layer: every request to the IM server goes through it. */
    fun remoteFetcher(): RemoteFetcher

    /** Where the socket's responses that no request waits for go (the server's notifies). */
    fun requestQueueManager(): ComplaintSource
}
