// Stand-in for the common utility SDK's StringUtils: the string checks its callers make.
package com.bytedance.common.utility

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = a == b
}
