/*
 * Receives a tag, optional JSON text and a throwable to log.
 */
package app.logging2

interface LogSink {
    fun log(tag: String, json: String?, e: Throwable)
}
