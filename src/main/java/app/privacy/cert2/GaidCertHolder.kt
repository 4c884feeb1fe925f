/*
 * Calls findCert with a fixed name and ID each time gaidCert is read.
 */
package app.privacy.cert2

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.findCert

object GaidCertHolder {
    @JvmStatic
    val gaidCert: Cert
        get() = findCert("bpea-get_gaid", 1476444161)
}
