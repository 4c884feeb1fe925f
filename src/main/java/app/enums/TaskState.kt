/*
 * Four task states numbered 1 to 4: finished, in process, to be processed and failed.
 */
package app.enums

enum class TaskState(private val value: Int) {
    Finish(1),
    InProcess(2),
    ToBeProcess(3),
    Failed(4)
}
