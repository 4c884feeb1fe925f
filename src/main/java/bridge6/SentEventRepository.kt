/*
 * Declares tracking of which URLs were sent, with marking, checking, clearing and sending.
 */
package bridge6

interface SentEventRepository {
    fun markSent(url: String)
    fun isSent(url: String?): Boolean
    fun clear()
    fun send(url: String)
}
