/*
 * Operation outcome where 0 is success and 1 is a duplicate.
 */
package app.chat.model2

enum class ResultCode(private val value: Int) {
    SUCCESS(0),
    DUPLICATE(1);
}
