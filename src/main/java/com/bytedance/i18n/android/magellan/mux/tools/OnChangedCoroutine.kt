/*
 * Wraps block as a suspend function that ignores the owner it is invoked with and passes the
 * constructor's owner instead.
 */
package com.bytedance.i18n.android.magellan.mux.tools

import androidx.lifecycle.LifecycleOwner

internal class OnChangedCoroutine(
    private val block: suspend (LifecycleOwner, () -> Unit) -> Unit,
    private val owner: LifecycleOwner
) : suspend (LifecycleOwner, () -> Unit) -> Unit {
    override suspend fun invoke(lifecycleOwner: LifecycleOwner, callback: () -> Unit) {
        // 始终使用创建时传入的owner
        block(owner) { callback() }
    }
}
