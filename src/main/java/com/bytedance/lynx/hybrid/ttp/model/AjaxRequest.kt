/*
 * Builds a request object from a JSON description plus a default user agent. create reads each
 * field with opt accessors, so a missing key becomes an empty string or false. It upper-cases the
 * method and copies the headers into an ordered map before returning the request.
 */
package com.bytedance.lynx.hybrid.ttp.model

import android.net.Uri
import org.json.JSONObject
import java.util.Locale

public class AjaxRequest(
  method: String,
  id: String,
  url: String,
  uri: Uri,
  data: String,
  headers: Map<String, String>,
  isBinary: Boolean,
  isResponseBinary: Boolean
) {
  public val method: String = method

  public val id: String = id

  public var url: String = url
    protected set

  public var uri: Uri = uri
    protected set

  public val data: String = data

  public val headers: Map<String, String> = headers

  public val isBinary: Boolean = isBinary

  public val isResponseBinary: Boolean = isResponseBinary

  public companion object {
    public fun create(jsonStr: String, userAgent: String): AjaxRequest {
      val json = JSONObject(jsonStr)
      val url = json.optString("url")
      // Locale.ROOT keeps the result independent of the device locale, so "get" always becomes
      // "GET".
      val method = json.optString("method").uppercase(Locale.ROOT)
      val id = json.optString("id")
      val data = json.optString("data")
      // A missing or non-object headers value gives an empty object, so the map may hold only the
      // User-Agent.
      val headers = json.optJSONObject("headers") ?: JSONObject()
      val isBinary = json.optBoolean("isBinary", false)
      val isResponseBinary = json.optBoolean("isResponseBinary", false)
      // Insertion order follows the JSON keys, and optString turns non-string header values into
      // text.
      val headerMap = LinkedHashMap<String, String>()
      headers.keys().forEach {
        headerMap[it] = headers.optString(it)
      }
      // Fall back to the caller's user agent when the request sets none.
      if (headerMap["User-Agent"] == null && headerMap["user-agent"] == null) {
        headerMap["User-Agent"] = userAgent
      }
      return AjaxRequest(method, id, url, Uri.parse(url), data, headerMap, isBinary, isResponseBinary)
    }
  }
}
