/*
 * Forwards method calls to a MethodInvokedListener, holding them in a bounded queue until a view
 * is known. On construction it registers itself as a lifecycle listener on a LynxViewHost and
 * tries to resolve the view. The engine-ready, attach and detach callbacks each replay the queued
 * calls in FIFO order. Exceptions thrown by the listener are reported and never propagate to the
 * caller. The companion holds fixed success (code 0) and failure (code -1) response maps, and
 * makeResponse builds one with any code and reason.
 */
package com.bytedance.android.monitorV2.lynx.impl

import android.view.View
import com.bytedance.android.monitorV2.standard.StandardViewLocator
import com.bytedance.vmsdk.jsbridge.utils.JavaOnlyMap
import com.zenlafen.react.bridge.WritableMap
import com.zenlafen.tasm.LynxView
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ArrayBlockingQueue
import viewhost.LynxViewHost
import viewhost.ViewLifecycleListener

class LynxDeferredModule(
    private val host: Any?,
    private val handler: MethodInvokedListener
) : ViewLifecycleListener {

    /**
     * Capacity is 512; once that many calls are waiting, offer returns false and the new call is
     * dropped.
     */
    private var pendingQueue: Queue<Pair<Any, Array<out Any>>> = ArrayBlockingQueue(512)
    private var viewRef: WeakReference<View>? = null
    /**
     * If no view resolves here, viewRef stays null and dispatch keeps queueing until
     * onViewAttached sets it.
     */
    init {
        (host as? LynxViewHost)?.addLifecycleListener(this)
        resolveLynxView()?.let { viewRef = WeakReference(it) }
    }

    private fun invokeSafely(method: Any, args: Array<out Any>) {
        try {
            handler.onMethodInvoked(method, args)
        } catch (t: Throwable) {
            ExceptionReporter.report(t)
        }
    }

    companion object {
        val VMSDK_OK = JavaOnlyMap().apply {
            putInt("errorCode", 0)
            putString("errorMessage", "success")
        }
        val VMSDK_FAILED = JavaOnlyMap().apply {
            putInt("errorCode", -1)
            putString("errorMessage", "bad parameters")
        }
        val LYNX_OK = com.zenlafen.jsbridge.a_2.b().apply {
            putInt("errorCode", 0)
            putString("errorMessage", "success")
        }
        val LYNX_FAILED = com.zenlafen.jsbridge.a_2.b().apply {
            putInt("errorCode", -1)
            putString("errorMessage", "bad parameters")
        }
        fun makeResponse(code: Int, reason: String): WritableMap {
            return com.zenlafen.jsbridge.a_2.b().apply {
                putInt("errorCode", code)
                putString("errorMessage", reason)
            }
        }
    }

    interface MethodInvokedListener {
        fun onMethodInvoked(method: Any, args: Array<out Any>)
    }

    private fun findLynxView(name: String?): LynxView? {
        name ?: return null
        return (StandardViewLocator.getView(name) as? LynxView)
    }
    private fun resolveLynxView(): LynxView? {
        // Prefers the host's own view, then looks one up by the host's view id; a non-Lynx host, a
        // null id or a non-LynxView result gives null.
        val lynxHost = host as? LynxViewHost ?: return null
        return lynxHost.getLynxView() ?: findLynxView(lynxHost.getViewId())
    }

    override fun onEngineReady() {
        flushPending()
    }

    override fun onViewAttached(view: View) {
        viewRef = WeakReference(view)
        flushPending()
    }

    override fun onViewDetached(view: View) {
        flushPending()
    }

    fun getLynxView(): LynxView? {
        // The weak reference may be cleared or hold a non-Lynx view; either way the view is
        // resolved again through the host.
        return viewRef?.get() as? LynxView ?: resolveLynxView()
    }

    // Calls made before any view is known are queued and replayed by flushPending.
    fun dispatch(method: Any, vararg args: Any) {
        // Checks only that a reference was ever set, not whether its view is still alive.
        if (viewRef != null) {
            invokeSafely(method, args)
        } else {
            pendingQueue.offer(method to args)
        }
    }

    fun flushPending() {
        while (!pendingQueue.isEmpty()) {
            // poll can return null if another thread emptied the queue after the isEmpty check;
            // continue re-tests isEmpty, which then ends the loop.
            val item = pendingQueue.poll() ?: continue
            invokeSafely(item.first, item.second)
        }
    }
}
