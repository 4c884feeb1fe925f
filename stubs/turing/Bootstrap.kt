// Stand-in for the captcha SDK's bootstrap (captcha is not rebuilt here): records that it ran.
package turing

object Bootstrap {
    @Volatile
    var initialized: Boolean = false
        private set

    @JvmStatic
    fun initialize() {
        initialized = true
    }
}
