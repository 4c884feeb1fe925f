package raven.event

import formatter.RavenEventFormatter

open class RavenEvent(
    val eventName: String,
    var timestamp: Long,
    val data: Any?,
) : Comparable<RavenEvent> {
    private var active: Boolean = true

    val isActive: Boolean
        get() = active

    // Events with the same timestamp compare as equal.
    override fun compareTo(other: RavenEvent): Int {
        // Ties return 0, so a.compareTo(b) and b.compareTo(a) are both
        // zero when timestamps match.
        val time = timestamp
        return if (time != other.timestamp) {
            compareValues(time, other.timestamp)
        } else 0;
    }

    open fun formatEvent(): String {
        return RavenEventFormatter.format(this)
    }
}
