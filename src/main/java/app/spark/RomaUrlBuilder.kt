/*
 * Gathers parameters from Bundles and maps, then passes them with the short link to
 * RomaAbilityProxy to build the long link.
 */
package app.spark

import android.os.Bundle

class RomaUrlBuilder(private val short: String) {
    
    /**
     * Later additions overwrite earlier values stored under the same key.
     */
    private val params: MutableMap<String, String> = HashMap()

    fun build(): String {
        return RomaAbilityProxy.buildLongLink(short, params)
    }

    fun addBundle(bundle: Bundle?): RomaUrlBuilder {
        bundle?.let {
            for (key in it.keySet()) {
                // Each value is stringified, and a null value is stored as an empty string.
                params[key] = it.get(key)?.toString() ?: ""
            }
        }
        return this
    }

    fun addParams(extra: Map<String, String>?): RomaUrlBuilder {
        extra?.let {
            params.putAll(it)
        }
        return this
    }
}
