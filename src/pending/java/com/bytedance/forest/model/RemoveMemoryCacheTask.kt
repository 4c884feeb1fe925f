/*
 * Drops the URL's "-false-false" entry from MemoryCacheManager's cache map when run.
 */
package com.bytedance.forest.model

import sg.MemoryCacheManager

internal class RemoveMemoryCacheTask(private val url: String) : Runnable {
    override fun run() {
        MemoryCacheManager.getInstance().getCacheMap().remove("$url-false-false")
    }
}
