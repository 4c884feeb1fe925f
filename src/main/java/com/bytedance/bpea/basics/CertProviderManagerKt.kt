/*
 * Top-level lookups, visible to Java as CertProviderManagerKt, that never return null. When
 * CertProviderManager finds no cert, CertIdResolver resolves one from a ConfigHolder built from
 * the token and, in the second overload, from the auth value as well.
 */
@file:JvmName("CertProviderManagerKt")

package com.bytedance.bpea.basics

import androidx.annotation.Keep
import certs.CertIdResolver
import certs.ConfigHolder

@Keep
fun findCert(token: String, dataflowID: Int): Cert {
    return CertProviderManager.findCert(token, dataflowID) ?: CertIdResolver.resolve(ConfigHolder(token), dataflowID)
}

@Keep
fun findCert(token: String, dataflowID: Int, auth: String?): Cert {
    return CertProviderManager.findCert(token, dataflowID, auth) ?: CertIdResolver.resolve(ConfigHolder(token, auth), dataflowID)
}
