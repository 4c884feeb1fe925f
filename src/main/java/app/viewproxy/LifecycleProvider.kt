/*
 * Implementers supply the LifecycleOwner through a single read-only property.
 */
package app.viewproxy

import androidx.lifecycle.LifecycleOwner

/**
 * 统一获取LifecycleOwner的接口
 */
interface LifecycleProvider {
    val lifecycleOwner: LifecycleOwner
}
