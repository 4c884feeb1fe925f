// Stand-in for the privacy SDK's cert config: the token (and auth) that a cert is built from.
package certs

data class ConfigHolder(val token: String, val auth: String? = null)
