/*
 * Decides whether a bridge method may run on a page, using a signed token that carries a whitelist
 * of hosts, paths and methods. resolveRule strips the query from the page URL and looks in a
 * process-wide cache keyed by that URL. On a miss it hands a non-empty token to parseToken, which
 * decodes, decrypts, splits and signature-checks it, reads the JSON rules and asks matchUrl
 * whether host, path and method all match. A match is cached as a RuleEntry and returned, and
 * every rejection returns null after logging a reason through the call's tracer.
 */
package app.altedex

import android.net.Uri
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import bridgecall.BridgeCall
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Verifies secureJSBToken signature and resolves url-method rule whitelist.
 */
object AlteDexVerifier {

    // 未配置公钥列表时使用的默认公钥
    private val defaultPublicKey = SecurePublicKey(
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmrjnhFSv3K66fyKzNJkZ\nq2Xq5sMAcRJhRVWHFzg6mxT2lymt8O27TA5wAiFlqwdDhZDDANb6jTk87nqokFT/\nSOzoniGgMVauhsVdk3sVGlivrePs35o03+N7iN7ApJ4R0i8RTuSi+zidZyylFLko\nR+H/guusjNxZiIhRm9g2i9/ur18dYbz/g4XoKLMsnTWBubtjAEjtzIOX6zsJqrwk\nfEmHgdnokvC7xQjSnE3fWulXavwNTtabXcTIa0Rn4YQWazB56kTKel4dS5zoghys\n5IvH1kqjte+Yu3qoitnph69jxXukSl08jQzY1aE1OP4misJ3zUKoZOvzHBR5iedh\nQQIDAQAB\n",
        PublicKeyStatus.USING
    )

    private val rulesCache = ConcurrentHashMap<String, RuleEntry>()

    fun resolveRule(call: BridgeCall, currentUrl: String, secureJSBToken: String): RuleEntry? {
        return try {
            val keyCureentUrl = Uri.parse(currentUrl).buildUpon().clearQuery().build()
            call.tracer.log("jsb_secure_url_marker", "original_url: $currentUrl, auth_url: ${keyCureentUrl}")
            val rule = rulesCache[keyCureentUrl.toString()]
            // A hit needs only the same query-less URL and a cached method list that names this
            // call's method. Any other case falls through to parsing the token and, on success,
            // overwrites the entry.
            if (rulesCache.containsKey(keyCureentUrl.toString()) && rule?.methods!=null && rule.methods!!.contains(call.methodName)) {
                call.tracer.log("jsb_secure_rule_cache", true)
                return rulesCache[keyCureentUrl.toString()]
            }

            if (secureJSBToken.isNotEmpty()) {
                return parseToken(call, keyCureentUrl, secureJSBToken)
            } else {
                call.tracer.log("jsb_secure_token_is_null_or_empty", true)
                null
            }
        } catch (e: Exception) {
            call.tracer.log("jsb_secure_create_or_update_error", e.message)
            null
        }
    }

    private fun parseToken(
        call: BridgeCall,
        keyCureentUrl: Uri,
        secureJSBToken: String
    ): RuleEntry? {
        // The token arrives as Base64 text; the decoded bytes are decrypted by ApiFactory.decrypt
        // and read as UTF-8.
        val secureToken = ApiFactory.decrypt(Base64.decode(secureJSBToken, Base64.DEFAULT))
        val secureTokenDecrypt = secureToken.toString(Charsets.UTF_8)
        // With limit 2 only the first bar splits, so bars inside the JSON part survive. The text
        // after it is parsed as the rules, and the text before it is passed to verify alongside
        // that JSON.
        val split = secureTokenDecrypt.split("|", limit = 2)
        if (split.size != 2) {
            call.tracer.log("jsb_secure_aes_decrypt_format_error","secureJSBToken: $secureJSBToken, secureTokenDecrypt:$secureTokenDecrypt")
            return null
        }
        //验签
        var isVerify = false
        // When the configured key list is null or empty, only the built-in default key is tried.
        if (CacheEvictor.getAuthInfo().securePublicKeyList?.isNotEmpty() == true) {
            for (i in 0 until CacheEvictor.getAuthInfo().securePublicKeyList!!.size) {
                val securePublickey = CacheEvictor.getAuthInfo().securePublicKeyList!![i]
                try {
                    // A deprecated key is still accepted. Its use is logged and flushed right
                    // away.
                    if (ApiFactory.verify(securePublickey.publicKey, split[1], split[0])) {
                        if (securePublickey.status == PublicKeyStatus.DEPRECATED) {
                            // 返回的是弃用的标识
                            call.tracer.log("jsb_secure_using_deprecated_public_key", securePublickey.publicKey)
                            call.tracer.flush()
                        }
                        isVerify = true
                    }
                } catch (e: Exception) {
                    // An exception from one key is logged and the loop goes on to the next key, so
                    // one broken key does not stop verification.
                    call.tracer.log("jsb_secure_rsa_decrypt_error",
                        "secureJSBToken:$secureJSBToken, publicKey:${securePublickey.publicKey}, error:${e.message}")
                }
                // The first key that verifies ends the search.
                if (isVerify) {
                    break
                }
            }
        } else {
            // 使用兜底的默认公钥
            isVerify = ApiFactory.verify(defaultPublicKey.publicKey, split[1], split[0])
        }
        if (!isVerify) {
            call.tracer.log("jsb_secure_verify_failed", "securePublicKeyList: ${CacheEvictor.getAuthInfo().securePublicKeyList}, aesDecryptString:$secureTokenDecrypt")
            return null
        }
        //读取methodInfoJson
        val methodInfoJson = JSONObject(split[1])
        //host合法性
        val hostJsonObject = methodInfoJson.optJSONObject("host")
        //path合法性
        val pathJsonObject = methodInfoJson.optJSONObject("paths")
        //method合法性
        val methodsJsonArray = methodInfoJson.optJSONArray("methods")
        // An explicit pathsRegex wins; otherwise regex mode is the inverse of exact, which
        // defaults to true. For example, {"exact":false} gives regex paths, and
        // {"pathsRegex":false,"exact":false} gives exact paths.
        val isPathsRegex =
            if (methodInfoJson.has("pathsRegex")) methodInfoJson.optBoolean(
                "pathsRegex",
                false
            ) else !methodInfoJson.optBoolean("exact", true)
        val isHostRegex = methodInfoJson.optBoolean("hostRegex", false)
        if (hostJsonObject == null || pathJsonObject == null) {
            call.tracer.log("jsb_secure_host_or_path_empty", true)
            return null
        }
        if (methodsJsonArray == null || methodsJsonArray.length() == 0) {
            call.tracer.log("jsb_secure_method_empty", true)
            return null
        }
        if (!matchUrl(keyCureentUrl, isPathsRegex, isHostRegex, hostJsonObject, pathJsonObject, methodsJsonArray, call)){
            call.tracer.log("jsb_secure_url_match_error_data", split[1])
            return null
        }
        //url合法且命中token内容,构造ruleEntry
        val ruleEntry = RuleEntry()
        val methods: ArrayList<String> = ArrayList()
        for (j in 0 until methodsJsonArray.length()) {
            methods.add(methodsJsonArray.optString(j))
        }
        ruleEntry.methods = methods
        ruleEntry.url = keyCureentUrl
        ruleEntry.token = secureJSBToken
        ruleEntry.pathsRegex = isPathsRegex
        ruleEntry.hostRegex = isHostRegex
        rulesCache[keyCureentUrl.toString()] = ruleEntry
        return ruleEntry
    }

    private fun matchUrl(
        keyCureentUrl: Uri,
        isPathsRegex: Boolean,
        isHostRegex: Boolean,
        hostJsonObject: JSONObject,
        pathJsonObject: JSONObject,
        method: JSONArray,
        call: BridgeCall
    ): Boolean {
        var isHostRight = false
        var isPathRight = false
        var host = ""
        if (!isHostRegex) {
            isHostRight = hostJsonObject.has(keyCureentUrl.host)
            host = hostJsonObject.optString(keyCureentUrl.host)
        } else {
            // Every key is tried as a pattern with find(), so it may match any part of the host.
            // The loop does not stop early, so when several keys match, the label of the last
            // matching key is used.
            val keys = hostJsonObject.keys()
            while (keys.hasNext()) {
                val next = keys.next()
                val hostPattern = Pattern.compile(next)
                val currentHost = keyCureentUrl.host
                if (currentHost != null && hostPattern.matcher(currentHost).find()) {
                    host = hostJsonObject.optString(next)
                    isHostRight = true
                }
            }
        }
        if (isHostRight) {
            val allowPaths = pathJsonObject.optJSONArray(host)
            if (allowPaths != null) {
                // Path patterns also use find(), so "/a" matches "/x/a/b"; in exact mode the path
                // must equal an entry.
                if (isPathsRegex) {
                    for (k in 0 until allowPaths.length()) {
                        val pathPattern = Pattern.compile(allowPaths.optString(k))
                        val currentPath = keyCureentUrl.path
                        if (currentPath != null && pathPattern.matcher(currentPath).find()) {
                            isPathRight = true
                            break
                        }
                    }
                } else {
                    for (k in 0 until allowPaths.length()) {
                        if (allowPaths.optString(k) == keyCureentUrl.path) {
                            isPathRight = true
                        }
                    }
                }
                // The tracer codes mean 0 for host mismatch, 1 for no path list or no matching
                // path, and 2 for a path match without a listed method.
                if (isPathRight) {
                    for (k in 0 until method.length()) {
                        if (method.getString(k) == call.methodName) {
                            return true
                        }
                    }
                    call.tracer.log("jsb_secure_url_match_error", 2)
                } else {
                    call.tracer.log("jsb_secure_url_match_error", 1)
                }
            } else {
                call.tracer.log("jsb_secure_url_match_error", 1)
            }
        } else {
            call.tracer.log("jsb_secure_url_match_error", 0)
        }
        return false
    }

    /**
     * Mutable holder filled by parseToken. The url has no query, and the flags record which
     * matching modes the token asked for.
     */
    class RuleEntry {
        var methods: ArrayList<String>? = null
        var url: Uri? = null
        var token: String? = null
        var pathsRegex = false
        var hostRegex = false
    }
}
