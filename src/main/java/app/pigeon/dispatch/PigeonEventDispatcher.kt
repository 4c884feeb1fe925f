/*
 * Keeps a thread-safe registry of event protocol handlers with the newest registration first, so
 * lookups and broadcasts reach recent handlers before older ones.
 */
package app.pigeon.dispatch

import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import java.util.concurrent.CopyOnWriteArrayList

class PigeonEventDispatcher {

    val protocols = CopyOnWriteArrayList<IPigeonEventProtocol>()

    fun <T : IPigeonEventProtocol> findProtocol(clazz: Class<T>): IPigeonEventProtocol? {
        protocols.forEach {
            // Matches by simple class name rather than exact type and returns the first hit, which
            // is the most recently added.
            if (it.javaClass.simpleName == clazz.simpleName) {
                return it
            }
        }
        return null
    }

    fun forEachProtocol(block: (IPigeonEventProtocol) -> Unit) {
        protocols.forEach {
            block(it)
        }
    }

    fun addProtocol(protocol: IPigeonEventProtocol) {
        protocols.add(0, protocol)
    }

    fun removeProtocol(protocol: IPigeonEventProtocol) {
        protocols.remove(protocol)
    }
}
