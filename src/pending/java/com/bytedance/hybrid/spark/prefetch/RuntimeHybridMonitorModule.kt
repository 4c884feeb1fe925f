/*
 * Collects custom monitoring events sent from the worker and forwards them to a monitor. Events
 * that arrive before onAttachedToView are queued in mPendingEvents. Attaching stores a weak
 * reference to the view and flushes the queue, and after that customReport reports each event
 * immediately. customReport and fireAllEvents lock the same instance, so queuing and draining do
 * not interleave.
 */
package com.bytedance.hybrid.spark.prefetch

import android.content.Context
import android.view.View

import androidx.annotation.Keep

import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.zenlafen.jsbridge.LynxMethod
import com.zenlafen.jsbridge.LynxModule
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.react.bridge.ReadableMap
import com.zenlafen.tasm.LynxView

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

import org.json.JSONObject

import app.spark4.MonitorCore

import monitorevent.MonitorEvent

class RuntimeHybridMonitorModule(context: Context, param: Any?) : LynxModule(context, param) {
  companion object {
    const val NAME = "runtimeHybridMonitor"
    const val SUCCESS = 0
    const val FAIL = -1
    const val ERROR_CODE = "errorCode"
    const val ERROR_MESSAGE = "errorMessage"
  }

  /**
   * Null until onAttachedToView and never cleared, so it decides between queuing and direct
   * reporting; weak so the module does not keep the view alive.
   */
  private var mViewRef: WeakReference<View>? = null

  // 暂存 worker 中上报的埋点数据
  private val mPendingEvents: Queue<JSONObject> = LinkedList()

  private fun callbackResponse(code: Int, msg: String?): JavaOnlyMap {
    return JavaOnlyMap().apply {
      putInt(ERROR_CODE, code)
      putString(ERROR_MESSAGE, msg)
    }
  }

  /**
   * level -1 and an empty bid count as absent, and an empty eventName drops the event; a
   * still-live LynxView gets it through its view monitor, anything else through MonitorCore.
   */
  private fun reportInternally(data: JSONObject?) {
    if (data == null) return

    val eventName = data.optString("eventName", "")
    val metrics = data.optJSONObject("metrics")
    val category = data.optJSONObject("category")
    val level = data.optInt("level", -1)
    val bid = data.optString("bid", "")

    if (eventName != "") {
      val event = MonitorEvent.MonitorEventBuilder(eventName).also {
        metrics?.let { metrics ->
          it.setMetric(metrics)
        }

        category?.let { category ->
          it.setCategory(category)
        }

        if (level != -1) {
          it.setLevel(level)
        }

        if (bid != "") {
          it.setBid(bid)
        }

      }.build()

      when (val view = mViewRef?.get()) {
        is LynxView -> {
          LynxViewMonitor.getInstance().reportCustom(view, event)
        }

        else -> {
          MonitorCore.getInstance().reportCustom(event)
        }
      }
    }
  }

  @Keep
  @LynxMethod
  fun customReport(data: ReadableMap?, callback: Callback?) {
    val params = data?.toHashMap()

    if (params != null) {
      val jsonObj = JSONObject(params)

      synchronized(this) {
        // Checked under the lock, so each event is either queued before the drain or reported
        // directly; the caller gets SUCCESS in both cases.
        if (mViewRef == null) mPendingEvents.offer(jsonObj) else reportInternally(jsonObj)
      }

      // 返回响应
      callback?.invoke(callbackResponse(SUCCESS, "success"))
    } else {
      // 无效参数
      callback?.invoke(callbackResponse(FAIL, "bad parameters"))
    }
  }

  /**
   * 上报所有暂存的事件
   */
  @Synchronized fun fireAllEvents() {
    while (mPendingEvents.isNotEmpty()) {
      val event = mPendingEvents.poll()
      reportInternally(event)
    }
  }

  fun onAttachedToView(view: View) {
    mViewRef = WeakReference(view)

    fireAllEvents()
  }
}
