/*
 * A single query, isVisible, that implementers answer with a Boolean.
 */
package scene

interface Visibility {
    fun isVisible(): Boolean
}
