/*
 * Holds a uri and two download URL lists; getUrl returns zip_url_list for CacheEvictor.ZIP and
 * url_list for ORIGIN.
 */
package com.ss.ugc.effectplatform.model.algorithm

import androidx.annotation.Keep
import download.CacheEvictor

@Keep
open class ExtendedUrlModel(
    open var url_list: List<String> = ArrayList(),
    open var uri: String? = null,
    open var zip_url_list: List<String> = ArrayList()
) {
    fun getUrl(type: CacheEvictor) = when (type) {
        CacheEvictor.ZIP -> zip_url_list
        CacheEvictor.ORIGIN -> url_list
    }
}
