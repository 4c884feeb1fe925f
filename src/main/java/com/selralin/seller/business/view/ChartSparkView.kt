/*
 * Hosts a SparkView chart in a frame and shows a placeholder layout until the embedded page sends
 * a request whose "type" matches, then answers with the chart data as a sticky event and reveals
 * the SparkView. loadSpark builds the SparkView once, registers that request listener and starts
 * the view. The lifecycle observer is added while the frame is attached to a window and removed on
 * detach. It passes pause and resume of the host LifecycleOwner to the kit view and drops the
 * listener on destroy. sparkView and requestListener are shared by loadSpark, the listener and the
 * observer.
 */
package com.selralin.seller.business.view

import analytics.events.TrackUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.bridge.event.JsEventListener
import app.bridge.event.JsNativeEvent
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.n_2
import com.bytedance.hybrid.spark.page.SparkView
import commonres.CommonLayoutIds
import app.compat.CompatHelper
import org.json.JSONObject
import dalnelio.optString
import json.GsonProvider
import dalnelio.params.JsonParams
import tasks.AsyncTaskRunner

class ChartSparkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var sparkView: SparkView? = null
    private var requestListener: JsEventListener? = null

    // spark 占位使用
    private val placeholderView: View =
        View.inflate(context, CommonLayoutIds.chart_spark_view_placeholder, null)

    init {
        // Added in init, so the placeholder is the first child and is visible before any load.
        addView(placeholderView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun showPlaceholder() {
        sparkView?.isVisible = false
        placeholderView.isVisible = true
    }

    private fun showSparkView() {
        sparkView?.isVisible = true
        placeholderView.isVisible = false
    }

    /**
     * Null when the Context is not a LifecycleOwner; then no observer is added and pause, resume
     * and destroy are never passed on.
     */
    private val contextLifecycle: Lifecycle?
        get() = (context as? LifecycleOwner)?.lifecycle

    private val contextLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            // Resume only if this frame is visible and laid out with a nonzero height; pause below
            // has no such check.
            if (isVisible && height != 0) {
                sparkView?.kitView?.resume()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            sparkView?.kitView?.pause()
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            cancelRequestListener()
            sparkView?.X()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contextLifecycle?.addObserver(contextLifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        contextLifecycle?.removeObserver(contextLifecycleObserver)
    }

    fun loadSpark(
        url: String,
        eventName: String,
        type: String,
        title: String?,
        tips: String?,
        data: Any,
        moduleName: String
    ) {
        // Only the first call builds the view; later calls, even with a different url or data, do
        // nothing.
        if (sparkView == null) {
            sparkView = n_2.c_4.c(context, SparkContext().withUrl(url)).o()
            addView(sparkView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            TrackUtils.setTrackParams(this) { params ->
                params.put("module_name", moduleName)
            }
            // The placeholder is shown before the listener is registered, so the SparkView stays
            // hidden until a matching request is answered.
            showPlaceholder()
            registerRequestListener(eventName, type, title, tips, data)
            sparkView?.p()
        }
    }

    private fun registerRequestListener(
        eventName: String,
        type: String,
        title: String?,
        tips: String?,
        data: Any
    ) {
        requestListener = object : JsEventListener {
            override fun onEvent(jsEvent: JsNativeEvent) {
                // If the event has no params, request is null and never equals the non-null type,
                // so the event is ignored.
                val request = jsEvent.params?.run {
                    optString("type")
                }
                if (request == type) {
                    try {
                        val jsonObj = JSONObject()
                        // data is serialized by Gson to a JSON string and stored as a string under
                        // "data"; a null title or tips leaves that key out, since JSONObject.put
                        // with null removes the mapping.
                        jsonObj.put("data", GsonProvider.get().toJson(data))
                        jsonObj.put("title", title)
                        jsonObj.put("tips", tips)
                        StickyEventBus.dispatch(StickyEvent(eventName, 0L, JsonParams(jsonObj)))
                    } catch (e: Exception) {
                        CompatHelper.logDebugThrowable("chartSparkView", "onReceiveJsEvent: ", e)
                    }
                    // This runs outside the try, so the chart is revealed even when building or
                    // dispatching the reply threw.
                    showSparkView()
                    TrackUtils.findPageNode(this@ChartSparkView)?.let {
                        TrackUtils.trackPageShow(it, "module")
                    }
                }
            }
        }.also {
            // Subscribes under the same string as STICKY_EVENT_NAME, which cancelRequestListener
            // uses to unsubscribe.
            StickyEventBus.subscribe("short_video_request_data", it)
        }
    }

    private fun cancelRequestListener() {
        AsyncTaskRunner.ImageLoaderInstance.cancel(requestListener) {
            StickyEventBus.unsubscribe(STICKY_EVENT_NAME, it)
            requestListener = null
        }
    }

    companion object {
        private const val STICKY_EVENT_NAME = "short_video_request_data"
    }
}
