package im.segment

/**
 * Represents the minimum and maximum index and regions of messages in a conversation
 * in a range of `minIndex` to `maxIndex`.
 */
class MessageRange(
    val minIndex: Long,
    val minRegion: Long,
    val maxIndex: Long,
    val maxRegion: Long,
) {

    /**
     * Returns whether this [MessageRange] is an empty range.
     *
     * An empty range is defined as a [MessageRange] that is equal to the constant field [EMPTY],
     * or having indexes equal to -1 (non-existing)
     */
    fun isEmpty(): Boolean = (this == EMPTY || this.minIndex == -1L || this.maxIndex == -1L)

    /**
     * Returns whether this [MessageRange] contains the [other] range, represented by two values
     * namely [minIndex] and [maxIndex].
     *
     * @return true if this range contains the [other] range.
     */
    fun contains(other: MessageRange): Boolean = (this.minIndex <= other.minIndex && this.maxIndex >= other.maxIndex)

    /**
     * Compares all four fields, so two ranges with equal indexes but different regions are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageRange) return false

        if (minIndex != other.minIndex) return false
        if (minRegion != other.minRegion) return false
        if (maxIndex != other.maxIndex) return false
        if (maxRegion != other.maxRegion) return false

        return true
    }

    /**
     * Combines the same four fields as equals, keeping equal ranges hashing alike.
     */
    override fun hashCode(): Int {
        var result = minIndex.hashCode()
        result = 31 * result + minRegion.hashCode()
        result = 31 * result + maxIndex.hashCode()
        result = 31 * result + maxRegion.hashCode()
        return result
    }

    /**
     * The label printed differs from the class name, so search logs for that text.
     */
    override fun toString(): String {
        return "MessageInConvRange(minIndex=$minIndex, minRegion=$minRegion, maxIndex=$maxIndex, maxRegion=$maxRegion)"
    }

    companion object {

        /**
         * A placeholder to represent empty [MessageRange].
         */
        val EMPTY = MessageRange(-1L, -1L, -1L, -1L)

    }
}
