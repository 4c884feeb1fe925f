/*
 * Checks the order in which findCert resolves a certificate. With nothing registered, findCert
 * returns a cert carrying the requested token. Once providers are set, the registered provider
 * answers first, and the default provider covers tokens the registered one lacks. A second
 * registration throws CertException and leaves the first provider in place. CertProviderManager is
 * a global object, so the first assertion has to run before either setter.
 */
package com.bytedance.bpea.basics

import certs.CertException
import certs.ValidationEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CertProviderManagerTest {
    /**
     * Both findCert overloads answer from the same map and ignore the dataflow id and auth, so any
     * token missing from the map gives null.
     */
    private class Provider(private val answers: Map<String, Cert>) : ValidationEngine {
        override fun findCert(token: String, dataflowID: Int): Cert? = answers[token]
        override fun findCert(token: String, dataflowID: Int, auth: String?): Cert? = answers[token]
    }

    /**
     * Builds a throwaway Cert whose token is the given string and whose type is always "test".
     */
    private fun cert(token: String) = object : Cert {
        override fun certToken() = token
        override fun certType() = "test"
    }

    @Test
    fun registeredProviderIsAskedFirstThenTheDefaultThenTheTokenItself() {
        // Nothing registered: the cert carries the token it was asked for.
        assertEquals("bpea-get_gaid", findCert("bpea-get_gaid", 1476444161).certToken())

        val registered = cert("bpea-getCountry")
        val fallback = cert("bpea-get_gaid")
        // The default provider also maps bpea-getCountry, to a cert "x", so the next assertSame
        // proves the registered provider wins when both know a token.
        CertProviderManager.setDefaultCertProvider(Provider(mapOf("bpea-getCountry" to cert("x"), "bpea-get_gaid" to fallback)))
        CertProviderManager.setCertProvider(Provider(mapOf("bpea-getCountry" to registered)))

        assertSame(registered, findCert("bpea-getCountry", 1476440072))
        // The registered provider returns null for bpea-get_gaid, so the lookup falls through to
        // the default provider's fallback.
        assertSame(fallback, findCert("bpea-get_gaid", 1476444161))
        // The provider it was given is kept: a second one is refused.
        try {
            CertProviderManager.setCertProvider(Provider(emptyMap()))
            // This line is reached only if the second registration returns normally; the catch
            // below takes only CertException, so this AssertionError fails the test.
            throw AssertionError("a second provider was accepted")
        } catch (expected: CertException) {
        }
        // After the refused registration, the first provider still answers.
        assertSame(registered, findCert("bpea-getCountry", 1476440072))
    }
}
