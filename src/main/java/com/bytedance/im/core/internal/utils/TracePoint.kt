package com.bytedance.im.core.internal.utils

/**
 * A named point of a traced operation (a message send), stamped when it was reached.
 */
class TracePoint(val name: String, val timeMillis: Long = System.currentTimeMillis()) {
    override fun toString(): String = "$name@$timeMillis"
}
