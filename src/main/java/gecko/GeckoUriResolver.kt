/*
 * Answers GeckoExtraService URI lookups by passing a file name or a URL list, with the optional
 * channel, to ObvaTraResolver; a null result is returned unchanged.
 */
package gecko

import android.net.Uri
import app.obvatra.ObvaTraResolver
import app.gecko.GeckoExtraService

class GeckoUriResolver : GeckoExtraService {
    override fun getFileUri(fileName: String, channel: String?): Uri? {
        return ObvaTraResolver.findImageUri(fileName, channel)
    }

    override fun getUrlListUri(urls: List<String>, channel: String?): Uri? {
        return ObvaTraResolver.findImageUriFromList(urls, channel)
    }
}
