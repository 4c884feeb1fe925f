/*
 * Declares an empty class with no members, constructor or behavior.
 */
package seller.mission.detail

class EmptyHolder
