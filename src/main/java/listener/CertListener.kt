package listener

import entry.AuthScope
import entry.EntryInfo

/** Told when a call checked with a certificate starts and ends, on the thread that runs it. */
interface CertListener {
    fun onCertStart(certContext: EntryInfo, checkResult: AuthScope?)

    fun onCertEnd(certContext: EntryInfo, checkResult: AuthScope?)
}
