/*
 * Supplies a fixed, single-entry host list through the HostProvider contract.
 */
package api.hosts

class DefaultHostProvider : HostProvider {
    override fun getHosts(): List<String> {
        val hosts = listOf("service.example")
        return hosts
    }
}
