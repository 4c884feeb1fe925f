/*
 * Gives an item a text label through a single getter.
 */
package list.holder

interface Labeled {
    fun getLabel(): String
}
