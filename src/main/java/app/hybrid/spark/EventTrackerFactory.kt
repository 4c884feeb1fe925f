/*
 * Hands out a new EventTrackerImpl per newEvent call, so no two events share a builder.
 */
package app.hybrid.spark

import app.eventtrack.EventBuilder
import app.eventtrack.EventBuilderProvider

class EventTrackerFactory : EventBuilderProvider {
    override fun newEvent(): EventBuilder {
        return EventTrackerImpl()
    }
}
