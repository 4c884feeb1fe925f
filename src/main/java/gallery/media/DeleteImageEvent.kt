/*
 * Immutable data pairing a source string with the URI string to delete.
 */
package gallery.media

data class DeleteImageEvent(
    val source: String,
    val deleteUri: String
)
