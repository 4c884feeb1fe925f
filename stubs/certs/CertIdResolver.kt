// Stand-in for the privacy SDK's cert builder (met as certs.CertIdResolver): a cert that carries the given token and dataflow id, when no provider answers, and that dataflow id read back.
package certs

import com.bytedance.bpea.basics.Cert

object CertIdResolver {
    @JvmStatic
    fun resolve(config: ConfigHolder, dataflowID: Int): Cert = TokenCert(config.token, config.auth, dataflowID)

    /** The dataflow id that a cert resolved here carries; null for any other cert. */
    @JvmStatic
    fun resolveDfid(cert: Cert): Int? = (cert as? TokenCert)?.dataflowID

    private class TokenCert(private val token: String, val auth: String?, val dataflowID: Int) : Cert {
        override fun certToken(): String = token

        override fun certType(): String? = null
    }
}
