/*
 * Adds partner, EU and US hosts and resetHosts to the base host settings.
 */
package app.shop

interface HybridHostProvider : BaseHostConfig {
    val partnerHost: String
        get() = ""
    val euHost: String
    val usHost: String
        get() = ""

    fun resetHosts()
}
