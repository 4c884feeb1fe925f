/*
 * Reports whether PageInfoRegistry's registry is enabled, checked afresh on each call.
 */
package com.bytedance.android.btm.impl.chain

import o2.PageInfoRegistry

internal object FeatureFlagProvider : () -> Boolean {
    override fun invoke(): Boolean = PageInfoRegistry.registry.isEnabled()
}
