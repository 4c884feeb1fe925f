/*
 * Maps each ticket channel to a private integer code, 1 to 5.
 */
package app.ticket.model

enum class ChannelType(private val value: Int) {
    WEBFORM(1), EMAIL(2), IM(3), CALL(4), OUTBOUND(5)
}
