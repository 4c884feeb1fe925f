// Stand-in for the privacy SDK's cert provider interface (met as certs.ValidationEngine): answers the cert for a token and data flow, or null.
package certs

import com.bytedance.bpea.basics.Cert

interface ValidationEngine {
    fun findCert(token: String, dataflowID: Int): Cert?

    fun findCert(token: String, dataflowID: Int, auth: String?): Cert?
}
