/*
 * Declares a unit of work identified by a string id.
 */
package task

interface Task2 {
    val id: String

    fun run()
}
