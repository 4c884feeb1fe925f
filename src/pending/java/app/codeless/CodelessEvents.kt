/*
 * Wraps click handling on plain views and adapter views so that, after any listener already on the
 * host runs, an event described by an EventBinding is logged with parameters drawn from the root
 * and host views. The factory methods build the listeners. Each listener keeps only weak
 * references to its views and captures the host's listener as it was at construction.
 * logCodelessEvent extracts the parameters and tags them through addCodelessParameters on the
 * calling thread, then hands sending to the AppConfig executor. Most entry points pass errors to
 * BelveRa.guard, and a BelveRa.isIgnored check turns them into no-ops.
 */
package app.codeless

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.annotation.RestrictTo
import binding.EventBinding
import binding.ViewUtils
import config.AppConfig
import app.belvera.BelveRa
import events.EventLogger
import util.NumberUtils
import java.lang.ref.WeakReference

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CodelessEvents {
    /**
     * Weak references let the host and root views be garbage-collected while this listener still
     * exists; once either is gone, clicks no longer log.
     */
    class ViewClickListener(mapping: EventBinding, rootView: View, hostView: View) :
        View.OnClickListener {
        private val existingOnClickListener: View.OnClickListener?
        private val hostView: WeakReference<View>
        private val rootView: WeakReference<View>
        private val mapping: EventBinding
        private val isListenerSet: Boolean
        /**
         * Always true after construction, since isListenerSet is fixed to true in init.
         */
        val isEnabled: Boolean
            get() = isListenerSet

        override fun onClick(view: View) {
            // Once BelveRa ignores this listener, a click does nothing at all, including the
            // wrapped listener.
            if (BelveRa.isIgnored(this)) return
            try {
                // The original listener runs first. If it throws, logging is skipped and the
                // exception goes to BelveRa instead of the caller.
                existingOnClickListener?.onClick(view)
                // If either view has been collected, the wrapped listener has still run but no
                // event is logged.
                val rootView = rootView.get()
                val hostView = hostView.get()
                if ((rootView != null) && (hostView != null)) {
                    logCodelessEvent(mapping, rootView, hostView)
                }
            } catch (e: Throwable) {
                BelveRa.guard(e, this)
            }
        }

        init {
            this.mapping = mapping
            this.hostView = WeakReference(hostView)
            this.rootView = WeakReference(rootView)
            // Read once here, so a listener set on the host after this wrapper was built is not
            // called by it.
            existingOnClickListener = ViewUtils.getExistingOnClickListener(hostView)
            isListenerSet = true
        }
    }

    class AdapterItemClickListener(
        mapping: EventBinding,
        rootView: View,
        hostView: AdapterView<*>
    ) :
        AdapterView.OnItemClickListener {
        private val onItemClickListener: AdapterView.OnItemClickListener?
        private val hostView: WeakReference<AdapterView<*>>
        private val rootView: WeakReference<View>
        private val mapping: EventBinding
        private val isAdapterViewListenerSet: Boolean
        val isEnabled: Boolean
            get() = isAdapterViewListenerSet

        /**
         * There is no BelveRa check or catch here, so an exception from the wrapped listener
         * reaches the caller and skips logging.
         */
        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            onItemClickListener?.onItemClick(parent, view, position, id)
            val rootView = rootView.get()
            val hostView = hostView.get()
            if ((rootView != null) && (hostView != null)) {
                logCodelessEvent(mapping, rootView, hostView)
            }
        }

        init {
            this.mapping = mapping
            this.hostView = WeakReference<AdapterView<*>>(hostView)
            this.rootView = WeakReference<View>(rootView)
            // Captured once at construction, as in ViewClickListener.
            onItemClickListener = hostView.onItemClickListener
            isAdapterViewListenerSet = true
        }
    }

    @JvmStatic
    fun createClickListener(
        mapping: EventBinding,
        rootView: View,
        hostView: View
    ): ViewClickListener? {
        // This returns null when BelveRa ignores this object or when construction throws, so
        // callers must handle null.
        if (BelveRa.isIgnored(CodelessEvents::class.java)) return null
        try {
            return ViewClickListener(mapping, rootView, hostView)
        } catch (t: Throwable) {
            BelveRa.guard(t, CodelessEvents::class.java)
            return null
        }
    }

    @JvmStatic
    fun createItemClickListener(
        mapping: EventBinding,
        rootView: View,
        hostView: AdapterView<*>
    ): AdapterItemClickListener? {
        // Same contract as createClickListener: null when ignored or when construction throws.
        if (BelveRa.isIgnored(CodelessEvents::class.java)) return null
        try {
            return AdapterItemClickListener(mapping, rootView, hostView)
        } catch (t: Throwable) {
            BelveRa.guard(t, CodelessEvents::class.java)
            return null
        }
    }

    @JvmStatic
    fun logCodelessEvent(mapping: EventBinding, rootView: View, hostView: View) {
        if (BelveRa.isIgnored(CodelessEvents::class.java)) return
        try {
            val eventName = mapping.getEventName()
            // The parameters are tagged here, on the calling thread, so the Bundle is complete
            // before the executor task reads it.
            val parameters = ParameterExtractor.extract(mapping, rootView, hostView)
            addCodelessParameters(parameters)
            // Sending is deferred to the executor, so the event is logged after this method
            // returns; errors there are guarded separately in sendEventOnMainThread.
            AppConfig.getExecutor().execute(
                Runnable { sendEventOnMainThread(eventName, parameters) }
            )
        } catch (t: Throwable) {
            BelveRa.guard(t, CodelessEvents::class.java)
        }
    }

    private fun sendEventOnMainThread(eventName: String, parameters: Bundle) {
        // The ignore check runs again when the task executes, so an ignore set after scheduling
        // still drops the event.
        if (BelveRa.isIgnored(CodelessEvents::class.java)) return
        try {
            val context = AppConfig.getContext()
            EventLogger.instance.getHelper(context).logEvent(eventName, parameters)
        } catch (t: Throwable) {
            BelveRa.guard(t, CodelessEvents::class.java)
        }
    }

    fun addCodelessParameters(parameters: Bundle) {
        if (BelveRa.isIgnored(this)) return
        try {
            val sumValue = parameters.getString("_valueToSum")
            if (sumValue != null) {
                parameters.putDouble("_valueToSum", NumberUtils.toDouble(sumValue))
            }
            // The flag is set on every Bundle that reaches this line, including ones that had no
            // sum value.
            parameters.putString("_is_fb_codeless", "1")
        } catch (t: Throwable) {
            BelveRa.guard(t, this)
        }
    }
}
