/*
 * Describes one security event by its source endpoint, target endpoint and channel. It also
 * carries an optional tag, its creation time and a mutable extras map that callers can fill after
 * construction.
 */
package spark.security

/**
 * 安全事件信息
 */
class TorreZaEvent(val source: TorreZaEndpoint, val target: TorreZaEndpoint, val channel: TorreZaChannel) {
    var tag: String? = null
    /**
     * Captured once at construction, in wall-clock milliseconds.
     */
    val timestamp: Long = System.currentTimeMillis()
    var extras: MutableMap<String, Any> = mutableMapOf()

    /**
     * Equality ignores tag, timestamp and extras. Two events with the same source, target and
     * channel are equal and collapse to one entry when used as set elements or map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorreZaEvent) return false
        if (source != other.source) return false
        if (target != other.target) return false
        return channel == other.channel
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + channel.hashCode()
        return result
    }

    override fun toString(): String {
        return "TorreZaEvent(source=$source, target=$target, channel=$channel)"
    }


}
