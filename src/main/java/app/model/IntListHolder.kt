/*
 * Abstract Named type holding a private list of integers that starts empty.
 */
package app.model

abstract class IntListHolder : Named {
    private val values: ArrayList<Int> = ArrayList()
}
