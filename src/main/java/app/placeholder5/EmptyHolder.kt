package app.placeholder5

/**
 * An empty class with no members.
 */
class EmptyHolder
