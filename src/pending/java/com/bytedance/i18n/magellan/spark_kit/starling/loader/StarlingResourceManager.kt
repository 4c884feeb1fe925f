/*
 * Resolves a resource by trying loaders in the order set by LoaderPriorityComparator until one
 * returns something other than Skipped or Failure. Loaders come from a companion-level list shared
 * by every manager instance, which addDefaultLoaders and addGlobalLoader fill. That list is merged
 * with the per-instance list on each get call.
 */
package com.bytedance.i18n.magellan.spark_kit.starling.loader

import android.os.Bundle
import az.Loader
import az.LocalLoader
import az.ResourceParams
import com.bytedance.common.utility.Logger

class StarlingResourceManager private constructor(private val bundle: Bundle?) {
    companion object {

        private val globalLoaders = mutableListOf<Loader>()

        fun with(bundle: Bundle? = null): StarlingResourceManager {
            return StarlingResourceManager(bundle)
        }

        fun addDefaultLoaders() {
            globalLoaders.addAll(
                listOf(
                    LocalLoader(),
                    GeckoLoader(),
                    SendMsgException(),
                )
            )
        }

        /**
         * 全局加载去
         */
        fun addGlobalLoader(loader: Loader) {
            globalLoaders.add(loader)
        }

        /**
         * 清空全局加载器
         */
        fun clearGlobalLoaders() {
            globalLoaders.clear()
        }
    }

    // 局部加载器
    private val loaders = mutableListOf<Loader>()

    /**
     * distinctBy keeps the first loader seen for each priority, and global loaders come first. So
     * a local loader that shares a priority with a global one is dropped, as are repeated default
     * loaders.
     */
    suspend fun get(params: ResourceParams): StarlingResult {
        // 合并加载器，并按照优先级去重
        val patchList =
            (globalLoaders + loaders).distinctBy(Loader::priority)
                // 优先级从小到大排序
                .sortedWith(LoaderPriorityComparator<Loader>())

        val iterator = patchList.iterator()

        // When there are no loaders at all, a Failure is returned without calling load.
        if (!iterator.hasNext()) return StarlingResult.Failure(Exception("empty result from start to end"))

        var loader = iterator.next()

        var result = loader.load(params)

        while (true) {
            Logger.d("StarlingResourceManager", "loader:: ${loader::class.simpleName} params:: $params result:: ${result::class.simpleName} $result")
            if (result is StarlingResult.Skipped || result is StarlingResult.Failure) {
                // When the last loader skips or fails, its own result is returned unchanged, so
                // the caller sees that final Skipped or Failure.
                result = if (!iterator.hasNext()) return result else {
                    loader = iterator.next()
                    loader.load(params)
                }
            } else return result
        }
    }
}
