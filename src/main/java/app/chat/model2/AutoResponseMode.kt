/*
 * Auto-response modes: unspecified 0, all day 1, off working time 2.
 */
package app.chat.model2

enum class AutoResponseMode(private val value: Int) {
    AUTO_RESP_MODE_UNSPECIFIED(0),
    AUTO_RESP_MODE_ALL_DAY(1),
    AUTO_RESP_MODE_OFF_WORKING_TIME(2);
}
