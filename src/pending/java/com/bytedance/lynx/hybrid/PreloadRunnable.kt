/*
 * Runnable that starts three separate load coroutines for one hybrid context, each through j_2.d
 * with a scope that HybridScopes gives for the same context and hybrid context.
 */
package com.bytedance.lynx.hybrid

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridScopes
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.j_2

internal class PreloadRunnable(private val context: Context, private val hybridContext: HybridContext) : Runnable {
    override fun run() {
        // The scope is fetched again for each of the three launches rather than kept.
        j_2.d(HybridScopes.getScope(context, hybridContext), e1_2.a(), null, FirstLoadCoroutine(hybridContext), 2, null)
        j_2.d(HybridScopes.getScope(context, hybridContext), e1_2.a(), null, SecondLoadCoroutine(hybridContext), 2, null)
        j_2.d(HybridScopes.getScope(context, hybridContext), e1_2.a(), null, ThirdLoadCoroutine(hybridContext), 2, null)
    }
}
