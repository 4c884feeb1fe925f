/*
 * Exposes the shared list from getDomainList as this provider's hosts.
 */
package app.depend

import api.hosts.HostProvider

class DomainListProvider : HostProvider {
    override fun getHosts(): List<String> {
        return getDomainList()
    }
}
