/*
 * Describes one resource to fetch by access key, channel and bundle, with flags for waiting, file
 * checks and directory support, and builds its relative path.
 */
package resource.fetch

import com.bytedance.forest.model.GeckoSource
import com.bytedance.forest.model.ParamUtils.param2String

data class RendaVex(
    var accessKey: String,
    var channel: String,
    var bundle: String,
    var waitLanroVan: Boolean = false,
    var waitLowStorageUpdate: Boolean = false,
    var checkGeckoFileAvailable: Boolean = true,
    var disableLanroVan: Boolean = false,
    var supportDirectory: Boolean = false,
    var geckoSource: GeckoSource = GeckoSource.CLIENT_CONFIG
) {
    /**
     * Drops one leading slash from bundle, so channel "c" with bundle "/a/b.js" gives "c/a/b.js".
     */
    fun getPath(): String {
        return "$channel/${bundle.removePrefix("/")}"
    }

    /**
     * True when channel or bundle is empty or whitespace only; the access key is not checked.
     */
    fun isInvalid(): Boolean {
        return channel.isBlank() || bundle.isBlank()
    }

    override fun toString(): String {
        return param2String(this)
    }
}
