/*
 * Decides whether a bridge call may run and records each step as monitor extras. When the shared
 * config switch is off, or the access level is not SECURE, the call is allowed. A SECURE call
 * passes if the verifier resolves a rule for the URL and token, or if its name is a listed
 * fallback method. Otherwise it is refused.
 */
package app.altedex

import bridgecall.BridgeCall
import jsbridge2.NamespaceAccess.AccessLevel

class AlteDexAuth {
    companion object {
        /**
         * One config instance is shared by every caller through the companion. The config getter
         * returns this same reference, so its mutable list fields can still be changed through it.
         */
        private var state = AlteDexConfig()
        val config: AlteDexConfig get() = state
        fun authorize(
            call: BridgeCall,
            currentUrl: String,
            jsbName: String,
            jsbAccess: AccessLevel,
            secureJSBToken: String
        ): Boolean {
            call.monitor.addExtra("jsb_secure_token", secureJSBToken)
            return checkPermission(call, jsbAccess, currentUrl, jsbName, secureJSBToken)
        }

        private fun checkPermission(
            call: BridgeCall,
            jsbAccess: AccessLevel,
            currentUrl: String,
            jsbName: String,
            secureJSBToken: String
        ): Boolean {
            // check 1. jsb secure enable switch
            if (!config.enabled) {
                call.monitor.addExtra("jsb_secure_auth_enable", false)
                return true
            }
            call.monitor.addExtra("jsb_secure_jsb_permission", jsbAccess)
            // check 2: secure access level requires token verification
            if (jsbAccess == AccessLevel.SECURE) {
                return checkSecureToken(call, currentUrl, jsbName, secureJSBToken)
            } else {
                return true
            }
        }

        private fun checkSecureToken(call: BridgeCall, currentUrl: String, jsbName: String, secureJSBToken: String): Boolean {
            // A resolved rule is tried before the fallback list. The rule path marks secure auth
            // true, while the fallback path allows the call but marks it false and flags fallback
            // on the monitor.
            return if (AlteDexVerifier.resolveRule(call, currentUrl, secureJSBToken) != null) {
                call.monitor.addExtra("jsb_secure_auth_success", true)
                call.markSecureAuth(true)
                true
            } else if (config.fallbackMethods != null && config.fallbackMethods!!.contains(jsbName)) {
                call.monitor.addExtra("jsb_secure_fallback_method_contains", true)
                call.monitor.markFallback()
                call.markSecureAuth(false)
                true
            } else {
                // Records the whole fallback list, which may be null, alongside the refusal.
                call.monitor.addExtra("jsb_secure_all_fallback_method", config.fallbackMethods)
                call.markSecureAuth(false)
                false
            }
        }
    }
}
