package urihelper

import android.net.Uri

/** A page url as a [Uri]. */
object UriHelper {
    fun toUri(url: String): Uri = Uri.parse(url)
}
