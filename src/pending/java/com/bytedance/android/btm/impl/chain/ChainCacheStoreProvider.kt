/*
 * Creates a LocalStore over btm_chain_cache_new that keeps string values unchanged through
 * identity conversion.
 */
package com.bytedance.android.btm.impl.chain

import com.bytedance.android.btm.impl.LocalStore

internal object ChainCacheStoreProvider : () -> LocalStore<String> {
    override fun invoke(): LocalStore<String> = LocalStore("btm_chain_cache_new", IdentitySerializer, IdentityDeserializer)
}
