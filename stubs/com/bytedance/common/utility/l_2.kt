// Stand-in for the sign-in SDK's request-field encoder (mix_mode): no server reads the fields here, so text passes unchanged.
package com.bytedance.common.utility

object l_2 {
    @JvmStatic
    fun a(text: String): String = text
}
