package auth

import entry.AuthScope
import entry.EntryInfo

/**
 * Checks a privacy-sensitive call. A call that carries a certificate is checked: it gets a scope,
 * and its block, when one is given, runs inside that scope and leaves its result there. A call
 * without a certificate gets no scope and its block is not run here.
 */
object AuthChecker {
    fun check(info: EntryInfo, block: ((AuthScope?) -> Any?)?): AuthScope? {
        val cert = info.cert ?: return null
        val scope = AuthScope(info, cert)
        if (block != null) {
            scope.result = block(scope)
        }
        return scope
    }
}
