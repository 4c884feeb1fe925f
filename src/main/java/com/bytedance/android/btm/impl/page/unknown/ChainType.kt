/*
 * Keeps one ImageOptions per key object in a weak-keyed map wrapped for synchronized access, so an
 * entry goes away once its key is collected. getOrCreate builds entries lazily, and resolve also
 * asks UnionBufferQueue to consume for that info, setting pageBtm from the key's class name on a
 * hit.
 */
package com.bytedance.android.btm.impl.page.unknown

import androidx.annotation.MainThread
import app.btm.util.BtmFormatUtil
import java.util.Collections
import java.util.WeakHashMap

object ChainType {

    private val unknownMap: MutableMap<Any, ImageOptions> =
        Collections.synchronizedMap(WeakHashMap())

    @MainThread
    fun getOrCreate(any: Any): ImageOptions {
        var unknownInfo = unknownMap[any]
        if (unknownInfo == null) {
            unknownInfo = ImageOptions()
            unknownMap[any] = unknownInfo
        }
        return unknownInfo
    }

    fun resolve(any: Any): ImageOptions =
        getOrCreate(any).also { info ->
            val hit = UnionBufferQueue.consume(info)
            if (hit) info.pageBtm = BtmFormatUtil.btmFromClassName(any.javaClass.name)
        }

    // Finds the page info whose tokens contain the given btm
    fun findByToken(btmWithE: String?): ImageOptions? {
        if (btmWithE == null) return null
        synchronized(unknownMap) {
            // Holding the map's lock here covers the walk over values, which the wrapper does not
            // lock per element.
            return unknownMap.values.firstOrNull { it.tokens.contains(btmWithE) }
        }
    }

    @MainThread
    fun remove(any: Any): ImageOptions? = unknownMap.remove(any)

    @MainThread
    fun put(any: Any, unknownPageInfo: ImageOptions) {
        unknownMap[any] = unknownPageInfo
    }
}
