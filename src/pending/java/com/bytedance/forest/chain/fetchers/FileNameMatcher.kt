/*
 * Matches the cache entry whose key equals the file's name, invalidating that entry before
 * reporting the match.
 */
package com.bytedance.forest.chain.fetchers

import java.io.File
import resource.fetch.ResponseCache

internal class FileNameMatcher(
    private val file: File
) : (ResponseCache) -> Boolean {
    override fun invoke(cache: ResponseCache): Boolean {
        return if (cache.cacheKey == file.name) {
            cache.invalidate()
            true
        } else {
            false
        }
    }

}
