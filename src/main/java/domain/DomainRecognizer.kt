/*
 * Adapts the network library's domain identity lookup to DomainIdentityRecognizer. It returns null
 * for a null domain or a failed lookup.
 */
package domain

import com.bytedance.helios.network.pipeline.recognize.NetworkDomainRecognize
import identity.DomainIdentityRecognizer

object DomainRecognizer : DomainIdentityRecognizer {
    override fun recognize(domain: String?): String? {
        if (domain != null) {
            try {
                return NetworkDomainRecognize.domainIdentityRecognize(domain)
            } catch (e: Throwable) {
                e.printStackTrace()
                return null
            }
        } else {
            return null
        }
    }
}
