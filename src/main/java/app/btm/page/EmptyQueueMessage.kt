/*
 * Returns a fixed log message noting that the page btm queue is empty.
 */
package app.btm.page

internal object EmptyQueueMessage : () -> Any? {

    override fun invoke(): Any? {
        return "pageBtmQueue is empty"
    }
}
