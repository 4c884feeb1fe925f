/*
 * Declares two native functions: one returns a ByteBuffer for an address and capacity.
 */
package com.bytedance.pitaya.modules

import java.nio.ByteBuffer

object DirectBufferJNI {
    external fun nativeGetDirectBuffer(address: Long, capacity: Int): ByteBuffer
    external fun nativeReleaseDirectBuffer(address: Long)
}
