/*
 * Marks loaded as true, even when nothing is found, then copies the recorder's localStore entries
 * into its syncBtmMap and returns whether any entry was copied.
 */
package com.bytedance.android.btm.impl.chain

import java.util.concurrent.atomic.AtomicReference

internal class LoadCacheTask (
    private val loaded: AtomicReference<Boolean?>,
    private val recorder: BtmChainRecorder
) : () -> Boolean {
    override fun invoke(): Boolean {
        loaded.set(true)
        return recorder.localStore.getAll(recorder.syncBtmMap)
    }
}
