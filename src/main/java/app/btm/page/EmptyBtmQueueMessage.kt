/*
 * Returns a fixed log message for a btm queue that is null or empty.
 */
package app.btm.page

internal object EmptyBtmQueueMessage : () -> Any? {

    override fun invoke(): Any? {
        return "btmQueue is null or empty"
    }
}
