// Stand-in for the in-house image SDK's cache key factory: keys an image by its URL path alone when asked, and leaves the listed hosts out of the key.
package pipelinecache

import android.net.Uri
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory

class ValidationEngine private constructor() : DefaultCacheKeyFactory() {
    @Volatile
    private var onlyPath: Boolean = false

    @Volatile
    private var ignoreHosts: Boolean = false

    @Volatile
    private var hosts: Set<String> = emptySet()

    /** When on, the query and fragment of a URL are left out of its cache key. */
    fun setEnabled(enabled: Boolean) {
        onlyPath = enabled
    }

    /** [apply] switches the host rule on; [values] are the hosts whose name is left out of the key. */
    fun setValues(apply: Boolean, values: Array<String>) {
        ignoreHosts = apply
        hosts = values.toSet()
    }

    override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
        var uri = sourceUri
        if (onlyPath) {
            uri = uri.buildUpon().clearQuery().fragment(null).build()
        }
        if (ignoreHosts && uri.host in hosts) {
            uri = uri.buildUpon().authority("").build()
        }
        return uri
    }

    companion object {
        private val instance = ValidationEngine()

        @JvmStatic
        fun getInstance(): ValidationEngine = instance
    }
}
