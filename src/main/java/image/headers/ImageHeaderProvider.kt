/*
 * Contract for supplying extra request headers for an image URL, or null when none apply.
 */
package image.headers

interface ImageHeaderProvider {
    fun buildHeaders(imageUrl: String): Map<String, String>?
}
