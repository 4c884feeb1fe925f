/*
 * Declares a single no-argument action that returns nothing.
 */
package app.proxy

interface Task2 {
    fun execute(): Unit
}
