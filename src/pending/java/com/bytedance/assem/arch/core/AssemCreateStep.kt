/*
 * Create step that prepares the assem, moves its lifecycle registry to CREATED, then restores
 * saved state when needed.
 */
package com.bytedance.assem.arch.core

import androidx.lifecycle.Lifecycle
import kotlin.Unit

/**
 * 重建/新建
 * */
internal class AssemCreateStep(private val assem: Assem) : ResultTransformer<Unit, Unit> {
    override fun apply(result: Unit) {
        assem.onPrepare()
        // Restoring comes after ON_CREATE, so it runs against a created lifecycle.
        assem.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        assem.restoreIfNeeded()
    }
}
