/*
 * Links an item view proxy to the holder it is bound to at the moment. bindHolder unbinds the
 * previous holder first, timing that step when tracing is enabled. It then registers itself on the
 * new holder and rebinds the child proxy with the item. update, destroy and detach pass straight
 * to the child, and every child call is skipped when no child was given.
 */
package list.holder

import android.os.Looper
import androidx.annotation.CallSuper
import app.viewproxy.ProxyRenderState
import app.viewproxy.ViewHolderProxy
import com.bytedance.tiktok.proxy.IVMProxyHolder
import kotlin.reflect.KClass
import assem.event.DurationReporter
import assem.event.TraceConfig
import assem.event.TaskRunner as TraceRecorder
import tracing.DurationSampleImpl
import tracing.TraceScope

class ItemHolderBinder<R : ProxyRenderState, ITEM>(
    val hostClz: KClass<*>,
    val child: ViewHolderProxy<R, ITEM>? = null,
    val customHostTypeToken: String? = null,
) {
    private var holder: IVMProxyHolder<R, ITEM>? = null

    /**
     * Bind to ViewHolder
     */
    fun bindHolder(
        position: Int, newHolder: IVMProxyHolder<R, ITEM>,
        item: ITEM,
        payload: List<Any>?,
        onItemChange: (ITEM) -> Unit,
        onGetPosition: () -> Int
    ) {
        // Trace start of releasing the previous holder
        if (TraceConfig.isEnabled()) {
            // Listeners are told of the start synchronously, before the unbind runs.
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onStart(TraceScope)
                }
            }
            // The start time is read now but stored only inside the posted block, under the scope
            // key for the name default.
            if (DurationReporter.isEnabled(TraceScope)) {
                val startTime = TraceRecorder.now()
                TraceRecorder.post {
                    TraceRecorder.startTimes()[TraceRecorder.keyOf(TraceScope, "default")] = startTime
                }
            }
        }
        // Clears this binder from the old holder and releases the child before the new holder
        // takes its place.
        unbindHolder()
        // Trace end of releasing the previous holder and report the duration
        if (TraceConfig.isEnabled()) {
            if (TraceRecorder.listeners().size > 0) {
                for (listener in TraceRecorder.listeners()) {
                    listener.onEnd(TraceScope)
                }
            }
            if (DurationReporter.isEnabled(TraceScope)) {
                val endTime = TraceRecorder.now()
                // The thread is checked here, outside the posted block, so the check applies to
                // the thread that did the unbind.
                val isMainThread = Thread.currentThread() == Looper.getMainLooper().thread
                TraceRecorder.post {
                    // Removing the entry consumes the stored start, and without one nothing is
                    // reported; for example, a start of 100 and an end of 130 report 30.
                    val startTime = TraceRecorder.startTimes().remove(TraceRecorder.keyOf(TraceScope, "default")) ?: return@post
                    // Checked again inside the block, so turning reporting off in between drops
                    // the sample.
                    if (!DurationReporter.isEnabled(TraceScope)) {
                        return@post
                    }
                    val duration = endTime - startTime
                    val sample = DurationSampleImpl(1)
                    sample.setDuration(duration)
                    sample.setName("default")
                    sample.setMainThread(isMainThread)
                    DurationReporter.report(TraceScope, sample)
                }
            }
        }
        // The binder is set before the holder is stored, so a later unbind can clear it.
        newHolder.setBinder(this)
        holder = newHolder
        child?.rebind(position, newHolder, item, payload, onItemChange, onGetPosition)
    }

    fun update(position: Int, item: ITEM, payloads: List<Any>?) {
        child?.update(position, item, payloads)
    }

    fun destroy() {
        child?.onProxyDestroyed(destroying = true)
    }

    @CallSuper
    fun detach() {
        child?.onProxyDestroyed()
    }

    fun unbindHolder() {
        holder?.let { it.setBinder(null) }
        holder = null
        child?.let { it.release() }
    }
}
