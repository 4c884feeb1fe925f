// Stand-in for the analytics SDK's setup helper: keeps the report domain and local-test flag it is configured with; no device registration.
package com.ss.android.common.applog

import android.content.Context

class AppLogHelper private constructor() {

    @Volatile
    var domain: String? = null
        private set

    @Volatile
    var isLocalTest: Boolean = false
        private set

    @Volatile
    var context: Context? = null
        private set

    fun setDomain(domain: String) {
        this.domain = domain
    }

    fun configure(isLocalTest: Boolean, context: Context) {
        this.isLocalTest = isLocalTest
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = AppLogHelper()

        @JvmStatic
        fun getInstance(): AppLogHelper = instance

        /** No device is registered with a server here, so there is no server device id. */
        @JvmStatic
        fun getServerDeviceId(): String = ""
    }
}
