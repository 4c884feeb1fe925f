/*
 * Supplies a fixed log message for the first empty btmQueue case.
 */
package app.btm.page

internal object EmptyQueueCase1Log : () -> Any {
    override fun invoke(): Any {
        return "btmQueue is null or empty, case 1"
    }

}
