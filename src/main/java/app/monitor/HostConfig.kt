/*
 * Supplies the three host lists that initSlardar copies into the APM config.
 */
package app.monitor

interface HostConfig {
    fun getTrustedHosts(): List<String>
    fun getAllowedHosts(): List<String>
    fun getExcludedHosts(): List<String>
}
