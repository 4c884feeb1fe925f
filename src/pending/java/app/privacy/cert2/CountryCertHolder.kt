/*
 * Picks the certificate used for country lookups, based on a feature switch.
 */
package app.privacy.cert2

import app.privacy.FeatureSwitches
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.findCert

object CountryCertHolder {
    /**
     * Read once when the object is initialized, then reused.
     */
    private val cert: Cert = CarrierCertHolder.carrierCert

    /**
     * When the switch is on, each call does a fresh findCert lookup; otherwise it returns the
     * stored carrier certificate.
     */
    fun getCert(): Cert {
        return if (FeatureSwitches.isCountryCertEnabled()) {
            findCert("bpea-getCountry", 1476440072)
        } else {
            cert
        }
    }
}
