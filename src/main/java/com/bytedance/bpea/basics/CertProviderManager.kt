/*
 * Routes certificate lookups to a registered primary provider first, and falls back to a default
 * provider when the primary is unset or returns null. The primary can be set only once, while the
 * default can be replaced at any time. With neither provider set, both lookup overloads return
 * null.
 */
package com.bytedance.bpea.basics

import androidx.annotation.Keep
import certs.CertException
import certs.ValidationEngine

@Keep
object CertProviderManager : ValidationEngine {

    private var certProvider: ValidationEngine? = null

    private var defaultCertProvider: ValidationEngine? = null

    override fun findCert(token: String, dataflowID: Int): Cert? {
        return certProvider?.findCert(token, dataflowID)?: defaultCertProvider?.findCert(token, dataflowID)
    }

    @Throws(CertException::class)
    fun setCertProvider(certProvider: ValidationEngine) {
        // A second registration throws CertException with code -1 and keeps the first provider.
        if (this.certProvider != null) {
            throw CertException(-1, "certProvider is already exist")
        } else {
            this.certProvider = certProvider
        }
    }

    fun setDefaultCertProvider(certProvider: ValidationEngine) {
        this.defaultCertProvider = certProvider
    }

    override fun findCert(token: String, dataflowID: Int, auth: String?): Cert? {
        return certProvider?.findCert(token, dataflowID, auth)?: defaultCertProvider?.findCert(token, dataflowID, auth)
    }

}
