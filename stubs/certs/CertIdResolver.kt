// Stand-in for the privacy SDK's cert builder (met as certs.CertIdResolver): a cert that carries the given token, when no provider answers.
package certs

import com.bytedance.bpea.basics.Cert

object CertIdResolver {
    @JvmStatic
    fun resolve(config: ConfigHolder, dataflowID: Int): Cert = TokenCert(config.token, config.auth, dataflowID)

    private class TokenCert(private val token: String, val auth: String?, val dataflowID: Int) : Cert {
        override fun certToken(): String = token

        override fun certType(): String? = null
    }
}
