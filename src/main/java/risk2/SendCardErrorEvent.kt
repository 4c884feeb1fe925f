/*
 * Data class event with an error message; code is private, so only message is readable outside,
 * though both still feed equals and toString.
 */
package risk2

data class SendCardErrorEvent(
    private val code: Int?,
    val message: String,
)
