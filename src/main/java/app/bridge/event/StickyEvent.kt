/*
 * Describes an event sent through the bus: its name, creation time in milliseconds and optional
 * parameters. The bus queues it while isSticky holds and replays it to later subscriptions whose
 * own timestamp is not after it. When isTargeted is set, it goes only to subscribers whose
 * container id matches containerId. These flags have private setters.
 */
package app.bridge.event

import dalnelio.IxdeNex

class StickyEvent(
    val eventName: String,
    val timestamp: Long,
    val params: IxdeNex?
) : Comparable<StickyEvent> {
    var containerId: String = ""
        private set

    var isTargeted = false
        private set
    var isSticky = true
        private set

    // Never reports equality, so events with the same timestamp are all kept in sorted sets
    override fun compareTo(other: StickyEvent): Int {
        return if (this.timestamp != other.timestamp)
            compareValues(this.timestamp, other.timestamp)
        else
            -1
    }

    /**
     * Equality ignores containerId and both flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickyEvent) return false
        if (eventName != other.eventName) return false
        if (timestamp != other.timestamp) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Event(eventName=$eventName, timestamp=$timestamp, params=$params)"
    }

}
