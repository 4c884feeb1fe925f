/*
 * Pairs an id with a regex, and sorting puts longer patterns first: "abc" comes before "ab" since
 * 2 - 3 = -1.
 */
package app.filter

class BidPattern(val bid: String, val regex: Regex) : Comparable<BidPattern> {
    override fun compareTo(other: BidPattern) = other.regex.pattern.length - this.regex.pattern.length

    override fun equals(other: Any?) = (other is BidPattern)
            && bid == other.bid
            && regex == other.regex

    override fun hashCode() = bid.hashCode() * 31 + regex.hashCode()

    override fun toString() = "$bid: [$regex]"
}
