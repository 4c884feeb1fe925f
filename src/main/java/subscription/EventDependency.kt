package subscription

/** The global-bus listeners that a page subscribed, kept in its hybrid context. */
class EventDependency {
    val handles: MutableList<EventHandle> = mutableListOf()
}
