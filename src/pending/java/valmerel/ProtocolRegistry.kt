/*
 * Holds protocols of type T, added and removed under a lock on the registry instance, and is bound
 * to scopes as a source.
 */
package valmerel

import app.scope2.VData

class ProtocolRegistry<T : Protocol> : VData {
    private val protocols = mutableListOf<T>()
    private val backupProtocols = mutableListOf<T>()

    fun addProtocol(protocol: T) {
        // Locks on the registry instance, the same as removeProtocol.
        synchronized(this) {
            protocols.add(protocol)
        }
    }

    /**
     * MutableList.remove drops only the first equal entry, so duplicates need repeated calls.
     */
    fun removeProtocol(protocol: T) {
        synchronized(this) {
            protocols.remove(protocol)
        }
    }
}
