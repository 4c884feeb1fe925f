package app.gecko

import android.net.Uri

/** Finds an image in a gecko channel's offline resources. */
interface GeckoExtraService {
    /** The local address of the channel's file [fileName], or null when the channel doesn't hold it. */
    fun getFileUri(fileName: String, channel: String?): Uri?

    /** The local address of the first of [urls] that the channel holds, or null. */
    fun getUrlListUri(urls: List<String>, channel: String?): Uri?
}
