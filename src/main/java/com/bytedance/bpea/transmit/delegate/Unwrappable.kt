/*
 * Implemented by wrappers to hand back the object they wrap.
 */
package com.bytedance.bpea.transmit.delegate

interface Unwrappable<T> {
    fun unwrap(): T
}
