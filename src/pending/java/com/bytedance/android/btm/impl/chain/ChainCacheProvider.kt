/*
 * Opens the btm_chain_cache key-value storage, or returns null when the host has no application.
 */
package com.bytedance.android.btm.impl.chain

import c3.KeyValueStorage
import z1.TooltipBundle

internal object ChainCacheProvider : () -> KeyValueStorage? {
    override fun invoke(): KeyValueStorage? = TooltipBundle.host.application()?.let { KeyValueStorage(it, "btm_chain_cache") }
}
