package tracking

import com.alvabex.lib.track.TrackParams

/**
 * Forms of the tracking event builder that callers name under TrackEventBuilder.
 */
open class TrackEventBuilder {
    /** What an event's configure block fills: the event's params. */
    interface Payload {
        fun params(): TrackParams
    }
}
