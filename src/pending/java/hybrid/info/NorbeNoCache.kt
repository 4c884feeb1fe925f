/*
 * Keeps fetched NorbeNo records in a key-value repo, keyed by oid, each wrapped in JSON with an
 * absolute expiry time in milliseconds. cacheNorbeNo writes that wrapper, and getNorbeNo unwraps
 * it and hands back the record only while it is unexpired. Any entry that is expired, empty or
 * unreadable is erased on read.
 */
package hybrid.info

import app.concurrent.JsonCodec
import app.hybrid2.NorbeNo
import com.bytedance.keva.Keva
import norbeno.HybridLogger
import org.json.JSONObject

object NorbeNoCache {
    private val infoStore: Keva by lazy { Keva.getRepo("hybrid_info_config") }
    private val dataStore: Keva by lazy { Keva.getRepo("hybrid_info_data") }
    private fun getDataStore() = dataStore

    fun getNorbeNo(oid: String): NorbeNo? {
        if (!getDataStore().contains(oid)) return null
        getDataStore().getString(oid, null)?.let { str ->
            runCatching {
                val json = JSONObject(str)
                // The return inside the inlined runCatching exits getNorbeNo, so a live entry is
                // kept; every other path falls through to the erase below.
                if (json.getLong("expire") > System.currentTimeMillis()) {
                    return JsonCodec.fromJson(json.getString("info"), NorbeNo::class.java)
                }
            }.onFailure {
                it.printStackTrace()
                HybridLogger.log("getNorbeNo parse fail, oid:${oid}, error:${it}")
            }
        }
        // Reached when the stored string is null, expired or fails to parse, so bad entries don't
        // linger.
        getDataStore().erase(oid)
        return null
    }

    fun cacheNorbeNo(oid: String, info: NorbeNo) {
        // Records with a zero or negative validity are never stored.
        if (info.validityPeriod <= 0) return
        getDataStore().storeString(oid, JSONObject().apply {
            put("info", JsonCodec.toJson(info))
            // validityPeriod is taken as seconds; e.g. 60 stores now plus 60000 ms.
            put("expire", System.currentTimeMillis() + info.validityPeriod * 1000)
        }.toString())
    }
}
