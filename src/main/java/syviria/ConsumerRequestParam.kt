/*
 * Describes a consumer request's target, ticket name and two flags that default to false; host and
 * path go to EventLogger.
 */
package syviria

open class ConsumerRequestParam(
    val target: String,
    host: String,
    path: String,
    val ticketName: String,
    val reeOnly: Boolean = false,
    val needEncrypt: Boolean = false
) : EventLogger(host, path)
