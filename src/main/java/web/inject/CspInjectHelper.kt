package web.inject

import android.util.Base64
import android.webkit.WebResourceResponse
import java.security.MessageDigest

/**
 * A web response's Content-Security-Policy as an injected inline script meets it: whether the
 * response has one, whether it already lets inline scripts run, and the script's hash added to it.
 */
object CspInjectHelper {
    private const val CSP = "content-security-policy"
    private const val CSP_REPORT_ONLY = "content-security-policy-report-only"

    private fun headerKey(response: WebResourceResponse, name: String): String? =
        response.responseHeaders?.keys?.firstOrNull { it.equals(name, ignoreCase = true) }

    /** (whether the response has a policy, whether it has only a report-only one). */
    fun getCspFlags(response: WebResourceResponse): Pair<Boolean, Boolean> {
        val enforced = headerKey(response, CSP) != null
        val reportOnly = headerKey(response, CSP_REPORT_ONLY) != null
        return (enforced || reportOnly) to (reportOnly && !enforced)
    }

    /** The directive that governs scripts: script-src, else default-src; null when the policy has neither. */
    private fun scriptDirective(policy: String): String? {
        val directives = policy.split(';').map { it.trim() }
        return directives.firstOrNull { it.startsWith("script-src ") || it == "script-src" }
            ?: directives.firstOrNull { it.startsWith("default-src ") || it == "default-src" }
    }

    fun hasUnsafeInline(response: WebResourceResponse): Boolean {
        val headers = response.responseHeaders ?: return false
        return listOfNotNull(headerKey(response, CSP), headerKey(response, CSP_REPORT_ONLY)).any { key ->
            scriptDirective(headers[key] ?: "")?.contains("'unsafe-inline'") == true
        }
    }

    /**
     * Adds each script's sha256 hash to the script directive of the response's policies, so the
     * injected scripts may run; false when no policy has a script directive to add them to.
     */
    fun injectCspHashes(response: WebResourceResponse, scripts: List<String>, chains: Set<ChainType>): Boolean {
        val headers = response.responseHeaders?.toMutableMap() ?: return false
        val hashes = scripts.joinToString(" ") { script ->
            val digest = MessageDigest.getInstance("SHA-256").digest(script.toByteArray())
            "'sha256-" + Base64.encodeToString(digest, Base64.NO_WRAP) + "'"
        }
        var injected = false
        for (key in listOfNotNull(headerKey(response, CSP), headerKey(response, CSP_REPORT_ONLY))) {
            val policy = headers[key] ?: continue
            val directive = scriptDirective(policy) ?: continue
            val scriptSrc = if (directive.startsWith("default-src")) "script-src" + directive.removePrefix("default-src") else directive
            headers[key] = if (directive.startsWith("default-src")) "$policy; $scriptSrc $hashes" else policy.replace(directive, "$directive $hashes")
            injected = true
        }
        if (injected) response.responseHeaders = headers
        chains.forEach { it.jsInfo().setCspHashes(if (injected) scripts.size else 0) }
        return injected
    }
}
