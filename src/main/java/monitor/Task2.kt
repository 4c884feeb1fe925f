/*
 * A single task with no input or result.
 */
package monitor

interface Task2 {
    fun run()
}
