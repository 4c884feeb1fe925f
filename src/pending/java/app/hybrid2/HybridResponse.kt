/*
 * Turns an HTTP response body into a success or failure result that holds parsed page entries, the
 * requested oid, an error code and message, and the data source. parse reads the top-level code,
 * then hands each element of data to parseNorbeNo, which reads page_info and delegates its
 * resource and domain maps to parseResourceInfo and parseDomainInfo. Malformed pieces are dropped
 * at the smallest enclosing level instead of failing the whole response, and every parsed entry is
 * written to NorbeNoCache as a side effect.
 */
package app.hybrid2

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.json.JSONObject
import app.concurrent.JsonCodec
import hybrid.info.NorbeNoCache
import network.HttpResponse

/**
 * isSuccess is true only when the server code was 0, and errorCode and errorMsg are null in that
 * case.
 */
class HybridResponse(
    val isSuccess: Boolean,
    val hybridInfos: List<NorbeNo>?,
    val oid: String?,
    val errorCode: ErrorCode?,
    val errorMsg: String?,
    val from: DataSource?
) {

    companion object {
        /**
         * Returns null for a null or empty object; a missing page_info makes the field reads
         * throw, which parse catches and then skips this entry.
         */
        private fun parseNorbeNo(jsonObject: JsonObject?): NorbeNo? {
            if (jsonObject == null || jsonObject.isEmpty) return null
            val pageInfoObject = jsonObject.getAsJsonObject("page_info")
            val url = pageInfoObject.get("url")?.asString ?: ""
            val oid = pageInfoObject.get("oid")?.asString ?: ""
            val engineType = pageInfoObject.get("engine_type")?.asString ?: ""
            // The fallback here is seven days, the same as the NorbeNo default.
            val validityPeriod = pageInfoObject.get("validity_period")?.asInt ?: (7 * 24 * 60 * 60) // 7day

            val resourceInfos = mutableMapOf<String, ResourceInfo>()
            val resourceObject = pageInfoObject.get("resource_infos")?.asJsonObject
            // Each resource is parsed separately, so one bad entry is left out while the rest of
            // the map is kept.
            resourceObject?.entrySet()?.forEach { (key, value) ->
                val resourceInfoObject = value?.asJsonObject
                val resource = runCatching {
                    parseResourceInfo(resourceInfoObject)
                }.getOrNull()
                if (resource != null) {
                    resourceInfos[key] = resource
                }
            }

            // An explicit JSON null arrives as JsonNull rather than Kotlin null, so it is filtered
            // here and templateInfo stays null instead of being handed to Gson.
            val templateInfoObj = pageInfoObject.get("template_info")?.takeIf {
                it != JsonNull.INSTANCE
            }
            val templateInfo = templateInfoObj?.let {
                runCatching {
                    // A template that Gson cannot map becomes null rather than failing the whole
                    // entry.
                    JsonCodec.Instance.gson.fromJson(it, TemplateInfo::class.java)
                }.getOrNull()
            }

            val domainInfos = mutableMapOf<String, DomainInfo>()
            val domainInfoObject = pageInfoObject.get("domain_infos")?.asJsonObject
            // Domain entries follow the same per-entry drop rule as resources.
            domainInfoObject?.entrySet()?.forEach { (key, value) ->
                val domainInfoObject = value?.asJsonObject
                val domain = runCatching {
                    parseDomainInfo(domainInfoObject)
                }.getOrNull()
                if (domain != null) {
                    domainInfos[key] = domain
                }
            }

            // extra is read from the top-level object, not from page_info, as a string holding
            // JSON; when it is missing or not valid JSON the parse throws and extraObj becomes
            // null.
            val extraObj = runCatching {
                val extraString = jsonObject.get("extra")?.asString ?: ""
                JSONObject(extraString)
            }.getOrNull()

            // entrance_rate falls back to 0.0 when extra is unusable or lacks a numeric
            // entrance_rate; for example, an extra of {"entrance_rate":0.3} yields 0.3.
            val entrance_rate = extraObj?.optDouble("entrance_rate",0.0) ?: 0.0


            val norbeNo = NorbeNo(
                oid = oid,
                url = url,
                engine_type = engineType,
                validity_period = validityPeriod,
                resource_infos = resourceInfos,
                domain_infos = domainInfos,
                templateInfo = templateInfo,
                entrance_rate = entrance_rate
            )

            // The entry is cached under its oid before it is returned, so each entry that parse
            // keeps is already in NorbeNoCache when the response is built.
            NorbeNoCache.Instance.cacheNorbeNo(oid, norbeNo)

            return norbeNo
        }


        private fun parseDomainInfo(domainInfoObject: JsonObject?): DomainInfo? {
            domainInfoObject ?: return null
            // A missing source becomes -1, which matches the DomainInfo default.
            val source = domainInfoObject.get("source")?.asInt ?: -1

            return DomainInfo(source)
        }

        private fun parseResourceInfo(resourceInfoObject: JsonObject?): ResourceInfo? {
            resourceInfoObject ?: return null
            val source: Int = resourceInfoObject.get("source")?.asInt ?: -1
            val type: Int = resourceInfoObject.get("type")?.asInt ?: -1
            // Header values go through asString one by one; a value that asString cannot read
            // throws, and the caller then drops this whole resource.
            val reqHeaderObject = resourceInfoObject.get("req_header")?.asJsonObject
            val reqHeader = reqHeaderObject?.let { obj ->
                val map = mutableMapOf<String, String>()
                val keys = obj.keySet()
                for (key in keys) {
                    val value = obj.get(key).asString
                    map[key] = value
                }
                map
            }
            val accessKey = resourceInfoObject.get("access_key")?.asString
            val channelName = resourceInfoObject.get("channel_name")?.asString
            val bundle = resourceInfoObject.get("bundle")?.asString
            val scene = resourceInfoObject.get("scene")?.asString
            // Numeric fields default to -1 and isMainframe to false, and the string fields stay
            // null when absent.
            val isMainframe = resourceInfoObject.get("is_mainframe")?.asBoolean ?: false

            return ResourceInfo(
                source,
                type,
                reqHeader,
                accessKey,
                channelName,
                bundle,
                scene,
                isMainframe
            )
        }

        /**
         * oid and from are copied unchanged into the result, whichever branch is taken.
         */
        fun parse(url: String?, oid: String?, response: HttpResponse, from: DataSource): HybridResponse {
            val json = response.body

            val infoList = mutableListOf<NorbeNo>()

            try {
                val rootObj = JsonCodec.Instance.jsonParser.parse(json).asJsonObject
                // A missing code counts as -1, so the response takes the server-error branch.
                val code = rootObj?.get("code")?.asInt ?: -1
                val message = rootObj?.get("message")?.asString

                if (code == 0) {
                    val dataArrayObj = rootObj?.get("data")?.asJsonArray
                    // A missing or empty data array still yields success with an empty list;
                    // elements that fail to parse are skipped, so the list can be shorter than
                    // data.
                    dataArrayObj?.takeIf { it.isEmpty.not() }?.forEach {
                        val info = runCatching { parseNorbeNo(it.asJsonObject) }.getOrNull()
                        if (info != null) {
                            infoList.add(info)
                        }
                    }

                    return HybridResponse(true, infoList, oid, null, null, from)
                } else {
                    // infoList is still empty here, since entries are only read when code is 0.
                    return HybridResponse(
                        false,
                        infoList,
                        oid,
                        ErrorCode.SERVER_ERROR,
                        "server error. code = $code, msg = $message",
                        from
                    )
                }
            } catch (ex: Throwable) {
                // Any throw outside the per-entry guards, such as a body that is not a JSON
                // object, a non-numeric code or a data field that is not an array, ends here as
                // CLIENT_PARSE_ERROR.
                return HybridResponse(
                    false,
                    infoList,
                    oid,
                    ErrorCode.CLIENT_PARSE_ERROR,
                    "client parse error:${ex.message}",
                    from
                )
            }
        }
    }

    /**
     * from is the number that NorbeNoReporter sends as the from field.
     */
    enum class DataSource(val from: Int) {
        NONE(0),
        CACHE(1),
        CDN(2)
    }

    /**
     * Of these codes, parse itself only produces SERVER_ERROR and CLIENT_PARSE_ERROR.
     */
    enum class ErrorCode(val code: Int) {
        INIT_FAIL(-1),
        OID_GENERATE_FAIL(-2),
        REQUEST_ERROR(-3),
        SERVER_ERROR(-4),
        CLIENT_PARSE_ERROR(-5),
        CACHE_MISS_ERROR(-6)
    }

}
