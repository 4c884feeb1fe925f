/*
 * Routes a container's resource-loader events to monitoring, and each handled case moves its work
 * to a worker thread through ThreadDispatch.runOnWorker. Performance events request the
 * container's MonitorData, or its "subres" child data only while the VidsSwitch tracing flag is
 * on. Their callbacks then copy fields from the event's JSON into that data. Error events forward
 * the "res_load_error" object to TraceDispatcher.reportIssue under the event's own name.
 */
package app.tracing

import app.monitor.view.NativeInfo
import app.vids.VidsSwitch
import monitor.MonitorData
import monitor.MonitorReporter
import monitor.ResultCallback
import org.json.JSONObject
import thread.dispatch.ThreadDispatch
import tracing.TraceDispatcher

object ResourcePerfReporter {

  /**
   * Merges the three JSON objects into one map under prefix and adds it in a single call, and adds
   * nothing if any of the three objects is absent. Duplicate keys are written in the order loader
   * info, res_info, velleRioPerf, so the last one wins. For example, prefix "resource_" with key
   * "size" gives "resource_size".
   */
  private fun collectProperties(properties: MonitorData?, data: JSONObject, prefix: String) {
    properties ?: return
    val resultMap = mutableMapOf<String, Any>()
    val velleRioPerf = data.optJSONObject("res_load_perf") ?: return
    val resLoaderInfo = data.optJSONObject("res_loader_info") ?: return
    val resInfo = data.optJSONObject("res_info") ?: return

    for (key in resLoaderInfo.keys()) {
      resultMap[prefix + key] = resLoaderInfo.opt(key)
    }
    for (key in resInfo.keys()) {
      resultMap[prefix + key] = resInfo.opt(key)
    }
    for (key in velleRioPerf.keys()) {
      resultMap[prefix + key] = velleRioPerf.opt(key)
    }
    properties.addProperties(resultMap)
  }

  fun onEvent(eventName: String, containerId: String, data: NativeInfo?) {
    // Null data drops the event, and event names not listed below are ignored.
    data ?: return
    when (eventName) {
      "res_loader_perf_template" -> {
        ThreadDispatch.runOnWorker {
          MonitorReporter.requestMonitorData(
            containerId,
            callback = TemplateCallback(data)
          )
        }
      }

      "res_loader_perf" -> {
        if (VidsSwitch.ENABLE_RES_AND_JSB_SPARK_TRACING.isEnabled()) {
          ThreadDispatch.runOnWorker {
            MonitorReporter.requestChildMonitorData(
              containerId,
              "subres",
              SubResourceCallback(data)
            )
          }
        }
      }

      "res_loader_error" -> {
        ThreadDispatch.runOnWorker {
          TraceDispatcher.reportIssue(
            containerId,
            "res_loader_error",
            data.toJsonObject().optJSONObject("res_load_error")
          )
        }
      }

      "res_loader_error_template" -> {
        ThreadDispatch.runOnWorker {
          TraceDispatcher.reportIssue(
            containerId,
            "res_loader_error_template",
            data.toJsonObject().optJSONObject("res_load_error")
          )
        }
      }

      else -> {
      }
    }
  }


  /**
   * Uses the prefix "resource_", while SubResourceCallback adds its keys unprefixed; both expect a
   * MonitorData, so any other value, null included, makes the cast throw.
   */
  class TemplateCallback(
    private val data: NativeInfo,
  ) :
    ResultCallback {
    fun report(e: MonitorData) {
      collectProperties(e, data.toJsonObject(), "resource_")
    }

    override fun onReceiveValue(o: Any?) {
      report(o as MonitorData)
    }
  }

  class SubResourceCallback(
    private val data: NativeInfo,
  ) :
    ResultCallback {
    fun report(e: MonitorData) {
      collectProperties(e, data.toJsonObject(), "")
    }

    override fun onReceiveValue(o: Any?) {
      report(o as MonitorData)
    }
  }
}
