package forest.cache

/**
 * A keyed path made of step operationals; merge joins two into one, and next gives the remainder
 * or null.
 */
interface Operational<Content> {
    val key: Content
    val steps: Iterable<Operational<Content>>
    fun merge(operational: Operational<Content>): Operational<Content>
    fun next(operational: Operational<Content>): Operational<Content>?
}
