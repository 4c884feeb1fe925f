/*
 * A suspend function object that, when run in a coroutine scope, registers a new z0_2 instance in
 * its HybridContext under the z0_2 class key.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.z0_2

import kotlinx.coroutines.CoroutineScope

internal class SecondLoadCoroutine(
    private val context: HybridContext
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        context.putDependency(z0_2::class.java, z0_2())
    }

}
