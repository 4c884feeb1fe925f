/*
 * Five processing outcomes numbered 1 to 5, from done to payment error.
 */
package app.enums

enum class ProcessResult(private val value: Int) {
    DONE(1),
    REDIRECT(2),
    NEED_INFO(3),
    IS_DEEPLINK(4),
    PAY_ERROR(5)
}
