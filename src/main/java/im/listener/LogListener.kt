/*
 * Logging callbacks that take a tag, a message and an optional throwable.
 */
package im.listener

interface LogListener {
    fun alogi(tag: String, msg: String, tr: Throwable?)
    fun alogd(tag: String, msg: String, tr: Throwable?)
}
