/*
 * Declares an open class with no members, which subclasses can extend.
 */
package placeholder

open class EmptyPlaceholder
