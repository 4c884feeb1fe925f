// Stand-in for the sandbox SDK's domain type hook: the host names a host's domain type ("tt_1st", "bd_1st", ...) or null.
package identity

interface DomainIdentityRecognizer {
    fun recognize(domain: String?): String?
}
