/*
 * Keeps cert listeners in ListenerRegistry's shared map under the CertListener class key, creating
 * that list on first use. Start and end notices go to each listener in the order added.
 */
package listener

import entry.AuthScope
import entry.EntryInfo
import java.util.concurrent.CopyOnWriteArrayList

/** The cert listeners, kept in [ListenerRegistry] under [CertListener]; each is added once. */
object CertListenerRegistry {
    private fun listeners(): CopyOnWriteArrayList<Any> =
        ListenerRegistry.getListeners().getOrPut(CertListener::class.java) { CopyOnWriteArrayList() }

    fun addListener(listener: CertListener) {
        listeners().addIfAbsent(listener)
    }

    fun removeListener(listener: CertListener) {
        listeners().remove(listener)
    }

    fun notifyStart(certContext: EntryInfo, checkResult: AuthScope?) {
        // Copy-on-write iteration walks the list as it stood when the call began. A listener may
        // therefore add or remove listeners from inside its callback.
        listeners().forEach { (it as CertListener).onCertStart(certContext, checkResult) }
    }

    fun notifyEnd(certContext: EntryInfo, checkResult: AuthScope?) {
        listeners().forEach { (it as CertListener).onCertEnd(certContext, checkResult) }
    }
}
