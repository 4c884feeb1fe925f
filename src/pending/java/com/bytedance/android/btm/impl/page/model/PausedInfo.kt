/*
 * Holds what is known about a paused page and round-trips part of it through JSON: toString writes
 * pageInfo, flag and sentEvent, while fromString reads back only pageInfo and sentEvent.
 */
package com.bytedance.android.btm.impl.page.model

import org.json.JSONObject
import pending.PendingResult

class PausedInfo {

  var pageInfo: PageInfo? = null
  var flag: PausedFlag = PausedFlag.NOT_SURE
  var extra: String? = null
  var sentEvent: Boolean = false
  var pendingResult: PendingResult<Any>? = null

  companion object {
    fun fromString(str: String?): PausedInfo? {
      if (str.isNullOrEmpty()) return null
      // Malformed JSON or a failing parse yields null instead of throwing.
      return runCatching {
        JSONObject(str).let { json ->
          PausedInfo().apply {
            pageInfo = PageInfoStack.pageInfoFactory.create().parse(json.optString("pageInfo"))
            // flag is not read from the JSON, so a parsed record always comes back as NOT_SURE.
            flag = PausedFlag.NOT_SURE
            sentEvent = json.optBoolean("sentEvent")
          }
        }
      }.getOrNull()
    }
  }

  override fun toString(): String {
    val json = JSONObject()
    runCatching {
      json.put("pageInfo", pageInfo.toString())
      json.put("flag", flag.toString())
      json.put("sentEvent", sentEvent)
    }
    return json.toString()
  }
}
