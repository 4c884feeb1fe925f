/*
 * Declares the calls for recording page-level and typed events and durations; NoOpPageMonitor
 * fulfils it by ignoring each one.
 */
package app.albedor

/**
 * Records page and typed events and durations.
 */
internal interface PageMonitor {
    /**
     * Start and stop values are passed raw, with no duration computed here, and extraParams may be
     * null.
     */
    fun recordTypedDuration(
        pageName: String,
        type: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any?>?
    )

    fun recordTypedEvent(
        pageName: String,
        type: String,
        extraParams: Map<String, Any?>?
    )

    fun recordPageEvent(
        pageName: String,
        extraParams: Map<String, Any?>?
    )

    fun recordPageDuration(
        pageName: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any?>?
    )
}
