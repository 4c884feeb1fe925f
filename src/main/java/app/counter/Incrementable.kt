/*
 * Declares a single-method contract for objects whose count can be increased.
 */
package app.counter

interface Incrementable {

    /**
     * 增加计数。
     */
    fun increment()
}
