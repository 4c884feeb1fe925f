/*
 * Three message levels numbered from 0: info, success and error.
 */
package app.enums

enum class MessageLevel(private val value: Int) {
    INFO(0),
    SUCCESS(1),
    ERROR(2)
}
