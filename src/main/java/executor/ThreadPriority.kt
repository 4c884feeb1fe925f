/*
 * Thread priority levels; TracedThread applies LOW and HIGH, while NORMAL leaves the priority
 * unchanged.
 */
package executor

enum class ThreadPriority {
    LOW, NORMAL, HIGH
}
