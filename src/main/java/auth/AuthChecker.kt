package auth

import entry.AuthScope
import entry.EntryInfo
import listener.CertListenerRegistry

/**
 * Checks a privacy-sensitive call. A call that carries a certificate is checked: it gets a scope,
 * and its block, when one is given, runs inside that scope and leaves its result there. A call
 * without a certificate gets no scope and its block is not run here. The cert listeners are told
 * when the block starts and ends, on its thread.
 */
object AuthChecker {
    fun check(info: EntryInfo, block: ((AuthScope?) -> Any?)?): AuthScope? {
        val cert = info.cert ?: return null
        val scope = AuthScope(info, cert)
        if (block != null) {
            CertListenerRegistry.notifyStart(info, scope)
            try {
                scope.result = block(scope)
            } finally {
                CertListenerRegistry.notifyEnd(info, scope)
            }
        }
        return scope
    }
}
