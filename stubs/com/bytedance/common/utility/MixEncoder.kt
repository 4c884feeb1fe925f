// Stand-in for the sign-in SDK's request-field encoder under its named form: hands on to l_2, which passes text unchanged.
package com.bytedance.common.utility

object MixEncoder {
    @JvmStatic
    fun encode(text: String?): String? = text?.let { l_2.a(it) }
}
