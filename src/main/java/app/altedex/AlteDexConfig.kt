/*
 * Holds the enable switch, token, URL, fallback method names and public keys that authorization
 * reads.
 */
package app.altedex

class AlteDexConfig {
    val token: String = ""
    val secureUrl: String = ""
    val enabled: Boolean = false
    var fallbackMethods: ArrayList<String>? = null
    var permissions: ArrayList<PublicKeyInfo>? = null
}
