package logging

import org.json.JSONObject

/**
 * Logging contract with two text levels and named JSON events.
 */
interface EventLogger {
  fun alogi(tag: String, msg: String, tr: Throwable?)

  fun alogd(tag: String, msg: String, tr: Throwable?)

  fun logEvent(event: String, data: JSONObject)
}
