/*
 * Supplies two fixed DNS resolver NetConfig entries, each pairing one host and one path with its
 * own dataflowId.
 */
package app.config3

object DnsConfigProvider {
    @JvmStatic
    fun defaultDnsConfigs(): List<NetConfig> = listOf(
        NetConfig(hosts = listOf("dns.google.com"), paths = listOf("/resolve"),
            dataflowId = "671088910"),
        NetConfig(hosts = listOf("203.0.113.1"), paths = listOf("/q"),
            dataflowId = "671088898"),
    )
}
