/*
 * Calls findCert with a fixed name and ID each time carrierCert is read.
 */
package app.privacy.cert2

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.findCert

object CarrierCertHolder {
    @JvmStatic
    val carrierCert: Cert
        get() = findCert("bpea-get_country_carrier", 1476440065)
}
