/*
 * Hands out a new BtmChainManager on every invoke, so callers never share an instance through it.
 */
package com.bytedance.android.btm.impl

import btm.chain.BtmChainManager
import kotlin.jvm.functions.Function0

object BtmChainManagerProvider : Function0<BtmChainManager> {
    override fun invoke(): BtmChainManager {
        return BtmChainManager()
    }
}
