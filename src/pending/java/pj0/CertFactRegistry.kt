/*
 * Loads the bpea cert fact asset, indexes each cert object by its non-empty certToken, and
 * registers the resulting object with ApiFactory, logging it first when the debug switch is on.
 * Any failure, such as a missing asset or malformed JSON, is caught and only printed.
 */
package pj0

import android.content.Context
import app.compat.CompatHelper
import config.ApiFactory
import debug.DebugSwitch
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

fun registerCertFacts(context: Context) {
    val readAsset: (String) -> String = { file ->
        BufferedReader(InputStreamReader(context.resources.assets.open(file))).use { it.readText() }
    }
    runCatching {
        // Cert facts keyed by their certToken; entries without a token are skipped
        val certFacts = JSONObject()
        JSONObject(readAsset("bpea/collect_cert_fact_detail.json")).optJSONArray("certs")?.let { certs ->
            for (i in 0 until certs.length()) {
                certs.optJSONObject(i)?.let { cert ->
                    val token = cert.optString("certToken")
                    if (token.isNotEmpty()) {
                        // A repeated token keeps the last cert, since put replaces the earlier
                        // entry.
                        certFacts.put(token, cert)
                    }
                }
            }
        }
        if (DebugSwitch.isEnabled()) {
            CompatHelper.logPlain("registerFactConfig", certFacts.toString())
        }
        ApiFactory.register(certFacts)
    }.exceptionOrNull()?.printStackTrace()
}
