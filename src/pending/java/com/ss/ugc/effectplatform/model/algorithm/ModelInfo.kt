package com.ss.ugc.effectplatform.model.algorithm

import androidx.annotation.Keep
import cache.CacheItem

@Keep
open class ModelInfo(
    private var _name: String = "",
    open var name_sec : String = "",
    open var version : String = "",
    open var file_url : ExtendedUrlModel? = null,
    open var totalSize: Long = 0L,
    open var type: Int = 0,
    open var status : Int = 1
) {
    // Decodes the name from name_sec when needed; falls back to the stored name if it stays blank.
    open var name: String = ""
        get() {
            // Decrypts only once: a non-blank result is cached in _name, but a null chain type or
            // blank result retries on every read.
            if (_name.isBlank() && !name_sec.isBlank()) {
                _name = CacheItem.Companion.getChainType()?.decrypt(name_sec) ?: ""
            }
            // Falls back to the backing field, which only the setter writes.
            return _name.ifBlank { field }
        }
}
