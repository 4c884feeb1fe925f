/*
 * Tracks views weakly so their monitor entries are removed once they are collected, and links a
 * view's props id to navigation or page contexts through MonitorReporter callbacks. Each addView
 * first drains the reference queue, so cleared views are reported lazily on the next add or an
 * explicit purge. The two bind methods chain asynchronous callbacks: bindContext returns related
 * ids, forEachContext yields values for them under the start key, and reportExtend records EXTEND
 * or EXTEND_REMOVE links.
 */
package app.spark4

import android.view.View
import app.monitor.MonitorFactoryHelper
import app.monitor.MonitorReporter
import app.monitor.ResultCallback
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

object SparkViewTracker {
    private val viewQueue = ReferenceQueue<View>()
    /**
     * Holds the ViewRef objects themselves so they stay reachable until their referents are
     * cleared and enqueued; equality is by view id.
     */
    private val viewRefs = mutableSetOf<ViewRef>()

    private val schemaName = "spark_schema"
    private val startKey = "spark_start"

    // Reports every view whose reference the garbage collector has cleared and stops tracking it.
    fun purgeClearedViews() {
        // poll does not block, so the loop stops as soon as no more cleared references are
        // waiting.
        var ref: ViewRef? = viewQueue.poll() as? ViewRef
        while (ref != null) {
            MonitorReporter.removeView(ref.viewId, keepWindowTracing = false)
            viewRefs.remove(ref)
            ref = viewQueue.poll() as? ViewRef
        }
    }

    fun addView(view: View) {
        purgeClearedViews()
        // A view whose id equals a tracked one is not added again, because the set compares
        // ViewRefs by viewId.
        viewRefs.add(ViewRef(view))
    }

    // Weak reference to a view, registered on the queue and keyed by the view's id.
    private class ViewRef(view: View) :
        WeakReference<View>(view, viewQueue) {
        /**
         * Computed once at construction, while the view is still reachable, so it can still be
         * reported after the referent is gone.
         */
        val viewId: String = MonitorFactoryHelper.viewId(view)

        override fun equals(other: Any?): Boolean {
            if (other !is ViewRef) {
                return false
            }
            return viewId == other.viewId
        }

        override fun hashCode(): Int {
            return viewId.hashCode()
        }

    }

    fun bindNaviContext(viewPropsId: String, naviContextId: String) {
        MonitorReporter.bindContext(
            naviContextId,
            viewPropsId,
            schemaName,
            object : ResultCallback<List<String>> {
                override fun onReceiveValue(naviValue: List<String>?) {
                    // With no ids returned, the navigation context is only extended with the view
                    // props id.
                    if (naviValue.isNullOrEmpty()) {
                        MonitorReporter.reportExtend(
                            naviContextId,
                            viewPropsId,
                            MonitorReporter.ExtendType.EXTEND
                        )
                        return
                    }
                    MonitorReporter.forEachContext(
                        naviValue,
                        startKey,
                        object : ResultCallback<String> {
                            override fun onReceiveValue(value: String?) {
                                MonitorReporter.reportExtend(
                                    naviContextId,
                                    viewPropsId,
                                    MonitorReporter.ExtendType.EXTEND
                                )
                                // Runs after the extend above; if the navigation context's keys
                                // already include viewPropsId the chain stops, otherwise the
                                // yielded value is extended with the navigation context and marked
                                // EXTEND_REMOVE for the view props id.
                                MonitorReporter.queryKeys(
                                    naviContextId,
                                    object : ResultCallback<Array<String>> {
                                        override fun onReceiveValue(t: Array<String>?) {
                                            if (t != null && t.contains(viewPropsId)) {
                                                return
                                            }
                                            if (value != null) {
                                                MonitorReporter.reportExtend(
                                                    value,
                                                    naviContextId,
                                                    MonitorReporter.ExtendType.EXTEND
                                                )
                                                MonitorReporter.reportExtend(
                                                    value,
                                                    viewPropsId,
                                                    MonitorReporter.ExtendType.EXTEND_REMOVE
                                                )
                                            }
                                        }
                                    })
                            }
                        })
                }
            })
    }

    fun bindPageContext(viewPropsId: String, pageContextId: String) {
        MonitorReporter.bindContext(
            pageContextId,
            viewPropsId,
            schemaName,
            object : ResultCallback<List<String>> {
                override fun onReceiveValue(result: List<String>?) {
                    // Unlike bindNaviContext, an empty list is still passed on and only a null
                    // result ends the chain.
                    if (result == null) {
                        return
                    }
                    MonitorReporter.forEachContext(
                        result,
                        startKey,
                        object : ResultCallback<String> {
                            override fun onReceiveValue(value: String?) {
                                if (value == null) {
                                    return
                                }
                                // Values that are null or start with PAGE_ are skipped; any other
                                // value is extended onto the page context, then the view props id
                                // is marked EXTEND_REMOVE for it.
                                if (value.startsWith("PAGE_")) {
                                    return
                                }
                                MonitorReporter.reportExtend(
                                    pageContextId,
                                    value,
                                    MonitorReporter.ExtendType.EXTEND
                                )
                                MonitorReporter.reportExtend(
                                    pageContextId,
                                    viewPropsId,
                                    MonitorReporter.ExtendType.EXTEND_REMOVE
                                )
                            }
                        })
                }
            })
    }
}
