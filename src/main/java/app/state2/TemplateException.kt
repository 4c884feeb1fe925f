/*
 * Exception carrying an optional numeric code, with the message also passed to Exception.
 */
package app.state2

data class TemplateException(
    val code: Int?,
    override val message: String?,
) : Exception(message)
