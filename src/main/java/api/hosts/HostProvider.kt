/*
 * Declares the one call through which callers obtain a list of host names.
 */
package api.hosts

interface HostProvider {
    fun getHosts(): List<String>
}
