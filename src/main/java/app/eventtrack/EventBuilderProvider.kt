/*
 * Each newEvent call returns an EventBuilder on which an event's name and parameters are chained.
 */
package app.eventtrack

interface EventBuilderProvider {
    fun newEvent(): EventBuilder
}
