/*
 * Supplies the MethodIDManager stats as text, or an empty string when getStats returns null.
 */
package com.bytedance.ixnevik.core.event

import com.bytedance.ixnevik.common.business.method_id.MethodIDManager

/**
 * 获取 method id info
 */
internal object MethodIdInfoSupplier : () -> Any {
    override fun invoke(): Any {
        return MethodIDManager.getStats()?.toString() ?: ""
    }
}
