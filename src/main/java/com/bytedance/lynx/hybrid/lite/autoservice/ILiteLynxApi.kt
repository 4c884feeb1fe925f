/*
 * Service contract that yields a page's container and loading background colors from an Android
 * context and its HybridContext.
 */
package com.bytedance.lynx.hybrid.lite.autoservice

import android.content.Context
import com.bytedance.lynx.hybrid.autoservice.IHybridInnerAutoService
import com.bytedance.lynx.hybrid.param.HybridContext

interface ILiteLynxApi : IHybridInnerAutoService {
    /**
     * Both color getters return a nullable Int, so callers must handle null.
     */
    fun getContainerBgColor(
        context: Context,
        hybridContext: HybridContext
    ): Int?

    fun getLoadingBgColor(
        context: Context,
        hybridContext: HybridContext
    ): Int?
}
