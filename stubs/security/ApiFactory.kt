// Stand-in for the security SDK's trusted-URL check: no trust list is delivered here, so no URL is trusted and the pass-all switch is off.
package security

object ApiFactory {
    @JvmStatic
    fun check(url: String): Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = false
}
