/*
 * Supplies a fixed log message for the second empty btmQueue case.
 */
package app.btm.page

internal object EmptyQueueCase2Log : () -> Any {
    override fun invoke(): Any {
        return "btmQueue is null or empty, case 2"
    }

}
