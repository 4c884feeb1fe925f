// Stand-in for the token SDK's complaint-source hook run at init (nothing to register here).
package com.ss.android.token

object ComplaintSource {
    @JvmStatic
    fun init() {
    }
}
