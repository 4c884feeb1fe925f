// Stand-in for the token SDK's init config: keeps the options the app sets (the token hosts among them).
package com.ss.android.token

class TokenConfig {
    var u: Boolean = false
        private set
    var t: Boolean = false
        private set
    /** The token option's interval, in ms. */
    var v: Long = 0L
        private set
    /** The hosts whose requests carry the token. */
    var hosts: List<String> = emptyList()
        private set

    fun u(value: Boolean) = apply { u = value }

    fun t(value: Boolean) = apply { t = value }

    fun v(value: Long) = apply { v = value }

    fun c(hosts: List<String>) = apply { this.hosts = hosts }
}
