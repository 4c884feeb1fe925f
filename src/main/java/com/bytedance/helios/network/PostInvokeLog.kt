/*
 * Formats a postInvoke log line from an id and optional class and member names, and a null name
 * prints as "null".
 */
package com.bytedance.helios.network

internal class PostInvokeLog(private val id: Int, private val className: String?, private val memberName: String?) : () -> String {
    override fun invoke() = "postInvoke id: $id className: $className memberName: $memberName"
}
