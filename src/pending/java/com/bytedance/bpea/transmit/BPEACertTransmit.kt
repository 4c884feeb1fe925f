/*
 * Places a Cert into a TraceDispatcher slot so code running later in the same trace context can
 * read it back. Every operation returns null or false, or does nothing, while enable is false.
 * transmitCertInContext stores a cert, either given directly or looked up through findCert.
 * getCertFromContext reads the cert back, and pop releases the slot.
 */
package com.bytedance.bpea.transmit

import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.basics.findCert
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import trace.TraceDispatcher

class BPEACertTransmit {

    companion object {

        var enable: Boolean = false

        private var contextIndex: Int = -1

        fun getCertFromContext(): Cert? {
            if (!enable) {
                return null
            }
            return TraceDispatcher.getValue(contextIndex) as Cert?
        }

        fun pop() {
            if (!enable) {
                return
            }
            TraceDispatcher.release(contextIndex)
        }

        fun transmitCertInContext(type: Int, token: String, sdkName: String?): Boolean {
            return transmitCertInContext(findCert(token, type, sdkName))
        }

        fun transmitCertInContext(cert: Cert?): Boolean {
            if (!enable) {
                return false
            }
            // A null cert, for example when findCert finds nothing, returns false and leaves the
            // slot untouched, so any earlier value stays.
            return if (cert == null) {
                false
            } else {
                // The return value is whatever TraceDispatcher.setValue reports for the store.
                TraceDispatcher.setValue(contextIndex, cert)
            }
        }

        @ServiceImpl
        class DFIDRegister : IRegister
    }

}
