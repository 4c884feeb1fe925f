package app.client.services

import db.util.DbOperations
import db.util.RequestServices
import im.remote.RemoteFetcher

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
}
