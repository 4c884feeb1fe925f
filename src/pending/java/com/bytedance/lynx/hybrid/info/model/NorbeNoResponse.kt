/*
 * Parses a server response body into page infos and wraps the outcome with an error code and
 * source. parse reads the top-level code and data array and hands each element to parseInfo.
 * parseInfo reads page_info, builds its nested maps with parseResourceInfo and parseDomainInfo,
 * and deserializes template_info with Gson. Broken elements or nested entries are dropped instead
 * of failing the whole response, and each parsed info is also put into PageInfoCache keyed by oid.
 */
package com.bytedance.lynx.hybrid.info.model

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import f90.PageInfoCache
import g90.ServerResponse
import h90.DomainInfo
import h90.PageInfo
import h90.ResourceInfo
import h90.TemplateInfo
import json.GsonProvider
import org.json.JSONException
import org.json.JSONObject

class NorbeNoResponse(
  val success: Boolean,
  val infos: List<PageInfo>?,
  val requestKey: String?,
  val errorCode: ErrorCode?,
  val errorMessage: String?,
  val source: SourceType?,
) {

  /**
   * parse itself produces only SERVER_ERROR and CLIENT_PARSE_ERROR.
   */
  enum class ErrorCode(val code: Int) {
    INIT_FAIL(-1),
    OID_GENERATE_FAIL(-2),

    REQUEST_ERROR(-3),
    SERVER_ERROR(-4),
    CLIENT_PARSE_ERROR(-5),

    CACHE_MISS_ERROR(-6)
  }

  enum class SourceType(
    val from: Int
  ) {
    NONE(0),
    CACHE(1),
    CDN(2)
  }

  companion object {

    private fun parseResourceInfo(raw: JsonObject?): ResourceInfo? {
      if (raw == null) return null
      // Missing numeric fields become -1 and a missing is_mainframe becomes false; a header value
      // that is not a primitive makes asString throw, and the caller then skips this entry.
      val source = raw["source"]?.asInt ?: -1
      val type = raw["type"]?.asInt ?: -1
      val header = raw["req_header"]?.asJsonObject?.let {
        it.keySet().associateWith ea@{ k -> it[k].asString }
      }
      val accessKey = raw["access_key"]?.asString
      val channel = raw["channel_name"]?.asString
      val bundle = raw["bundle"]?.asString
      val scene = raw["scene"]?.asString
      val isMainframe = raw["is_mainframe"]?.asBoolean ?: false
      return ResourceInfo(
        source, type, header, accessKey, channel, bundle, scene, isMainframe
      )
    }

    private fun parseDomainInfo(raw: JsonObject?): DomainInfo? {
      if (raw == null) return null
      val source = raw["source"]?.asInt ?: -1
      return DomainInfo(source)
    }

    @Throws(JSONException::class)
    private fun parseInfo(raw: JsonObject?): PageInfo? {
      // A missing or non-object page_info makes the next read throw, and parse drops that element.
      if (raw == null || raw.isEmpty) return null
      val pageInfo = raw.getAsJsonObject("page_info")
      val url = pageInfo["url"]?.asString ?: ""
      val oid = pageInfo["oid"]?.asString ?: ""
      val engine = pageInfo["engine_type"]?.asString ?: ""
      // Without validity_period the default is 3600 * 24 * 7 = 604800.
      val validity = pageInfo["validity_period"]?.asInt ?: 3600 * 24 * 7
      val resourceInfos = mutableMapOf<String, ResourceInfo>()
      // An entry that fails inside parseResourceInfo is skipped alone, but a value that is not an
      // object throws before the try and drops the whole info; the domain loop below behaves the
      // same.
      pageInfo["resource_infos"]?.asJsonObject?.entrySet()?.forEach {
        val key = it.key
        val valueObj = it.value?.asJsonObject
        val value = try {
          parseResourceInfo(valueObj)
        } catch (e: Throwable) {
          null
        }
        if (value != null) resourceInfos[key] = value
      }
      val templateInfo = pageInfo["template_info"]
      var tmpInfo: TemplateInfo? = null
      // An absent or JSON-null template_info, or one Gson cannot map, leaves tmpInfo null.
      tmpInfo = if (templateInfo == null || templateInfo == JsonNull.INSTANCE) {
        null
      } else {
        try {
          GsonProvider.instance().fromJson(templateInfo, TemplateInfo::class.java)
        } catch (e: Throwable) {
          null
        }
      }
      val domainInfos = mutableMapOf<String, DomainInfo>()
      pageInfo["domain_infos"]?.asJsonObject?.entrySet()?.forEach {
        val key = it.key
        val valueObj = it.value?.asJsonObject
        val value = try {
          parseDomainInfo(valueObj)
        } catch (e: Throwable) {
          null
        }
        if (value != null) domainInfos[key] = value
      }
      val extra = try {
        // extra is a JSON object encoded as a string; if it is missing or not valid JSON, extra is
        // null and entranceRate falls back to 0.0.
        val extraStr = raw["extra"]?.asString ?: ""
        JSONObject(extraStr)
      } catch (e: Throwable) {
        null
      }
      val entranceRate = extra?.optDouble("entrance_rate", 0.0) ?: 0.0
      val info =
        PageInfo(
          oid = oid,
          url = url,
          engineType = engine,
          validityPeriod = validity,
          resourceInfos = resourceInfos,
          domainInfos = domainInfos,
          templateInfo = tmpInfo,
          entranceRate = entranceRate,
        )
      // Later infos with the same oid overwrite earlier cache entries.
      PageInfoCache.put(oid, info)
      return info
    }

    fun parse(
      url: String?, // may be null
      requestKey: String?,
      response: ServerResponse,
      from: SourceType
    ): NorbeNoResponse {
      val body = response.body
      val infos = mutableListOf<PageInfo>()
      try {
        val json = GsonProvider.jsonParser().parse(body).asJsonObject
        // A missing code reads as -1 and is reported as SERVER_ERROR; code 0 with an absent or
        // empty data array is still a success with an empty list.
        val code = json["code"]?.asInt ?: -1
        val msg = json["message"]?.asString
        if (code == 0) {
          val datas = json["data"]?.asJsonArray
          if (datas == null || datas.isEmpty) {
            // pass
          } else {
            datas.forEach {
              val info = try {
                parseInfo(it.asJsonObject)
              } catch (e: Throwable) {
                null
              }
              // Elements that throw are dropped, so a success may hold fewer infos than data has
              // elements.
              if (info != null) infos.add(info)
            }
          }
          return NorbeNoResponse(true, infos, requestKey, null, null, from)
        } else {
          return NorbeNoResponse(
            false, infos, requestKey,
            ErrorCode.SERVER_ERROR, "server error. code = $code, msg = $msg", from
          )
        }
      } catch (e: Throwable) {
        // Unparseable JSON, a body that is not an object, or a top-level field of an unusable type
        // lands here, with the exception message embedded in errorMessage.
        return NorbeNoResponse(
          false, infos, requestKey,
          ErrorCode.CLIENT_PARSE_ERROR, "client parse error:${e.message}", from
        )
      }
    }



  }
}
