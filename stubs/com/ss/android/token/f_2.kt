// Stand-in for the token SDK's log masking: keeps the ends of a secret and hides the rest.
package com.ss.android.token

object f_2 {
    @JvmStatic
    fun w(text: String?): String? {
        if (text == null || text.length <= 4) return text?.let { "*".repeat(it.length) }
        return text.take(2) + "*".repeat(text.length - 4) + text.takeLast(2)
    }
}
