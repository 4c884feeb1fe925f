/*
 * Holds an email, a count-down value and an optional verification id that is null unless given.
 */
package app.email.verify

class EmailVerification(
    val email: String,
    val countDown: Int,
    val verifyId: String? = null
)
