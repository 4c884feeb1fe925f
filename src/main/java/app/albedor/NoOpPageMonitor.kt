/*
 * Accepts every page and typed event or duration call and returns at once, recording nothing. No
 * argument is checked, so a null extraParams map or a stop time before the start time is ignored
 * like any other input.
 */
package app.albedor

/**
 * PageMonitor as a null object.
 */
internal class NoOpPageMonitor: PageMonitor {
    override fun recordTypedDuration(
        pageName: String,
        type: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any?>?
    ) {
        // no-op
    }

    override fun recordTypedEvent(
        pageName: String,
        type: String,
        extraParams: Map<String, Any?>?
    ) {
        // no-op
    }

    override fun recordPageEvent(
        pageName: String,
        extraParams: Map<String, Any?>?
    ) {
        // no-op
    }

    override fun recordPageDuration(
        pageName: String,
        startTimeInMill: Long,
        stopTimeInMill: Long,
        extraParams: Map<String, Any?>?
    ) {
        // no-op
    }


}
