package app.urlcheck

import java.net.URI
import java.net.URISyntaxException

/**
 * Validates a URL string.
 *
 * A URL is valid when:
 *  - it is well-formed
 *  - it has a non-null host
 *  - its scheme is "http" or "https" (not "file" or "data")
 */
object UrlValidator {

    fun isHttpUrl(urlString: String): Boolean {
        val parsed = try {
            URI(urlString)
        } catch (e: URISyntaxException) {
            // Malformed input returns false rather than throwing to the caller.
            return false
        }

        // A string like "mailto:x@y" parses as a URI but has no host, so it is rejected here
        // before the scheme test.
        if (parsed.host == null) {
            return false
        }

        // Scheme comparison is case-sensitive; a missing scheme is not accepted
        return parsed.scheme == "http" || parsed.scheme == "https"
    }
}
