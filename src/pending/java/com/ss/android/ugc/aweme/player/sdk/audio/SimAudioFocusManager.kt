/*
 * Arbitrates a single system audio focus among many in-process owners, each identified by a key
 * object. request and abandon post messages to one HandlerThread. The maps, the loss stack and
 * focusHeld are changed only on that thread, and system focus changes also reach it, as
 * MSG_ACTIVE. requestMap holds the newest requester, gainedMap the owners told they hold focus,
 * and lossStack the owners that lost it, newest last, so focus can be handed back when the holder
 * leaves. Owners hear of changes through their listener, which is posted to their handler when one
 * was given.
 */
package com.ss.android.ugc.aweme.player.sdk.audio

import logging.Logger2
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.ss.android.ugc.playerkit.model.Config
import audiofocus.AudioFocusListener
import audiofocus.AudioFocusUtils
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

class SimAudioFocusManager private constructor() {

    /**
     * Whether the system last granted focus. While true, a new request takes over focus internally
     * without asking the system again, except for the key "bg_audio_play".
     */
    private var focusHeld = false
    private var workHandler: Handler? = null
    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    private var audioManager: AudioManager? = null

    @Volatile
    private var requesting = false
    private val requestMap = WeakHashMap<Any, FocusEntry>()
    private val gainedMap = WeakHashMap<Any, FocusEntry>()
    private val lossStack = LinkedList<FocusEntry>()

    // While non-empty, focus changes are reported as coming from a competing owner
    private val suppressedKeys = WeakHashMap<Any, Any>()
    private val listeners: MutableList<AudioFocusListener> = ArrayList()

    private class AudioFocusMsg(
        val type: Int,
        val key: Any,
        val listener: AudioFocusListener?,
        val handler: Handler?,
    )

    /**
     * Weak copy of a request kept in the maps and the loss stack, so stored focus state does not
     * keep an owner, its listener or its handler alive.
     */
    private class FocusEntry(
        val type: Int,
        val keyRef: WeakReference<Any>,
        val listenerRef: WeakReference<AudioFocusListener>?,
        val handlerRef: WeakReference<Handler>?,
    )

    private fun cleanupRefs() {
        pruneMap(requestMap)
        pruneMap(gainedMap)
        pruneLossStack(lossStack)
    }

    /**
     * Drops entries whose key was collected. The index advances only when nothing was removed, so
     * no element is skipped.
     */
    private fun pruneLossStack(list: LinkedList<FocusEntry>) {
        var i = 0
        while (i < list.size) {
            if (list[i].keyRef.get() == null) {
                list.removeAt(i)
            } else {
                i++
            }
        }
    }

    private fun pruneMap(map: WeakHashMap<Any, FocusEntry>) {
        val iterator = map.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value == null) {
                Logger2.info(TAG, "remove empty msg")
                iterator.remove()
            }
        }
    }

    private fun handleRequest(message: Message) {
        val msg = HandlerHook.getMessageObj(message.obj) as? AudioFocusMsg ?: return
        ensureAudioManager()
        // Without an AudioManager the request is dropped and the owner gets no callback.
        if (audioManager == null) return
        cleanupRefs()
        Logger2.info(TAG, "requestAudioFocus from ${msg.key}")
        // Any entries left in requestMap under other keys are carried into gainedMap before the
        // new key replaces them, so refreshFocus later moves them to the loss stack.
        if (!requestMap.containsKey(msg.key)) {
            gainedMap.putAll(requestMap)
        }
        requestMap.clear()
        requestMap[msg.key] = toEntry(msg)
        val focusMsg = HandlerHook.getMessageObj(message.obj) as? AudioFocusMsg
        val focusKey = focusMsg?.key
        // If requestAudioFocus throws, result stays 0, and that value goes to
        // AudioFocusUtils.isFocusGained like any other result.
        if (!focusHeld || "bg_audio_play" == focusKey) {
            var result = 0
            try {
                result = audioManager!!.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } catch (_: Throwable) {
            }
            focusHeld = AudioFocusUtils.isFocusGained(result)
        }
        setActive(focusHeld)
    }

    private fun handleAbandon(message: Message) {
        val msg = HandlerHook.getMessageObj(message.obj) as? AudioFocusMsg ?: return
        ensureAudioManager()
        if (audioManager == null) return
        cleanupRefs()
        Logger2.info(TAG, "abandonAudioFocus from ${msg.key}")
        // Unknown keys are ignored, so abandoning twice, or without a prior request, does nothing.
        if (requestMap.containsKey(msg.key)
            || gainedMap.containsKey(msg.key)
            || containsOwner(lossStack, msg.key)
        ) {
            requestMap.remove(msg.key)
            gainedMap.remove(msg.key)
            removeOwner(lossStack, msg.key)
            // System focus is released only when no owner is waiting, holding or waiting to regain
            // it. Otherwise, if focus is held but no owner holds it internally, refreshFocus hands
            // it on.
            if (requestMap.isEmpty() && gainedMap.isEmpty() && lossStack.isEmpty()) {
                try {
                    audioManager!!.abandonAudioFocus(focusChangeListener)
                } catch (_: Throwable) {
                }
                focusHeld = false
            } else if (focusHeld && gainedMap.isEmpty()) {
                refreshFocus()
            }
        }
    }

    private fun toEntry(msg: AudioFocusMsg): FocusEntry {
        return FocusEntry(
            msg.type,
            WeakReference(msg.key),
            toWeakRef(msg.listener),
            toWeakRef(msg.handler),
        )
    }

    /**
     * Returns null when the entry is missing or its key was collected. The listener and the
     * handler may each come back null on their own.
     */
    private fun toMsg(entry: FocusEntry?): AudioFocusMsg? {
        entry ?: return null
        val key = entry.keyRef.get() ?: return null
        return AudioFocusMsg(entry.type, key, entry.listenerRef?.get(), entry.handlerRef?.get())
    }

    /**
     * Synchronized so that concurrent first callers create exactly one HandlerThread and handler.
     */
    @Synchronized
    private fun ensureHandler() {
        if (workHandler == null) {
            val handlerThread = HandlerThread("SimAudioFocusManager")
            handlerThread.start()
            workHandler = object : BPEAHandler(handlerThread.looper) {
                override fun handleMessage(message: Message) {
                    when (message.what) {
                        MSG_REQUEST -> handleRequest(message)
                        MSG_ABANDON -> handleAbandon(message)
                        MSG_ACTIVE -> setActive(HandlerHook.getMessageObj(message.obj) as Boolean)
                        MSG_UNREGISTER -> {
                            // The system listener object itself is never added to or removed from
                            // suppressedKeys.
                            if (HandlerHook.getMessageObj(message.obj) == focusChangeListener) return
                            suppressedKeys.put(HandlerHook.getMessageObj(message.obj), 1)
                        }
                        MSG_REGISTER -> {
                            if (HandlerHook.getMessageObj(message.obj) == focusChangeListener) return
                            suppressedKeys.remove(HandlerHook.getMessageObj(message.obj))
                        }
                    }
                }
            }
        }
    }

    private fun setActive(active: Boolean) {
        focusHeld = active
        if (active) {
            // A fresh system gain ends any suppression, so later changes take the competing flag
            // from the owner alone.
            suppressedKeys.clear()
        }
        refreshFocus()
    }

    private fun refreshFocus() {
        if (focusHeld) {
            // Each requester becomes the sole holder. It is taken off the loss stack, every other
            // holder moves to the loss stack with this requester as the cause, and then it is told
            // it gained focus.
            if (requestMap.isNotEmpty()) {
                for (entry in requestMap.entries) {
                    if (!gainedMap.containsKey(entry.key)) {
                        if (containsOwner(lossStack, entry.key)) {
                            removeOwner(lossStack, entry.key)
                        }
                    }
                    val msg = toMsg(entry.value)
                    if (msg != null) {
                        gainedMap.remove(entry.key)
                        moveGainedToLoss(entry.key)
                        gainedMap[entry.key] = entry.value
                        notifyChange(true, msg, entry.key)
                    }
                }
                requestMap.clear()
            } else if (lossStack.isNotEmpty()) {
                // Hand focus back to the most recent owner that lost it
                val last = lossStack.last
                val msg = toMsg(last)
                if (msg != null) {
                    removeOwner(lossStack, msg.key)
                    gainedMap[msg.key] = last
                    notifyChange(true, msg, msg.key)
                }
            }
        } else {
            // Without system focus, the cause is a fresh object rather than a
            // PlaySessionAudioFocusHelper, so the competing flag comes only from suppressedKeys.
            val owner = Any()
            for (entry in requestMap.entries) {
                if (!gainedMap.containsKey(entry.key)) {
                    // A requester already on the loss stack is only notified again, so it is not
                    // pushed twice.
                    if (containsOwner(lossStack, entry.key)) {
                        val msg = toMsg(entry.value)
                        if (msg != null) {
                            notifyChange(false, msg, owner)
                        }
                    } else {
                        val msg = toMsg(entry.value)
                        if (msg != null) {
                            lossStack.add(entry.value)
                            notifyChange(false, msg, owner)
                        }
                    }
                }
            }
            requestMap.clear()
            // Every internal holder also loses focus and joins the loss stack, which leaves
            // gainedMap and requestMap empty.
            moveGainedToLoss(owner)
        }
        logState()
    }

    private fun ensureAudioManager() {
        if (audioManager == null) {
            // Any failure here leaves audioManager null, and handleRequest and handleAbandon then
            // return without acting.
            try {
                audioManager = Config.getInstance().getContext().applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val manager = this
                // System focus changes are forwarded to the work thread as MSG_ACTIVE, so they are
                // handled in order with requests and abandons.
                focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
                    val message = Message.obtain()
                    message.what = MSG_ACTIVE
                    message.obj = AudioFocusUtils.isFocusGained(focusChange)
                    manager.workHandler!!.sendMessage(message)
                }
            } catch (_: Throwable) {
            }
        }
    }

    private fun containsOwner(list: LinkedList<FocusEntry>, owner: Any): Boolean {
        for (entry in list) {
            if (entry.keyRef.get() == owner) {
                return true
            }
        }
        return false
    }

    private fun removeOwner(list: LinkedList<FocusEntry>, owner: Any) {
        var i = 0
        while (i < list.size) {
            val key = list[i].keyRef.get()
            if (key == null || key == owner) {
                list.removeAt(i)
            } else {
                i++
            }
        }
    }

    /**
     * Moves every live holder to the end of the loss stack and tells each one of the loss, with
     * owner as the cause. Entries whose keys were collected are just dropped.
     */
    private fun moveGainedToLoss(owner: Any) {
        for (entry in gainedMap.entries) {
            val msg = toMsg(entry.value)
            if (msg != null) {
                lossStack.add(entry.value)
                notifyChange(false, msg, owner)
            }
        }
        gainedMap.clear()
    }

    private fun <T : Any> toWeakRef(obj: T?): WeakReference<T>? = obj?.let { WeakReference(it) }

    private fun notifyChange(hasFocus: Boolean, msg: AudioFocusMsg, owner: Any?) {
        Logger2.info(TAG, "sendAudioFocusChange $hasFocus to ${msg.key} ${msg.handler}")
        // The flag is true when the cause is a PlaySessionAudioFocusHelper taking focus, or while
        // any key is in suppressedKeys. For example, one helper's request marks the other holders'
        // loss as self-compete.
        val suppressed = owner is PlaySessionAudioFocusHelper || suppressedKeys.isNotEmpty()
        // Without a handler, the listener runs directly on the work thread. With one, the call is
        // posted to that handler's thread.
        if (msg.handler == null) {
            msg.listener?.onAudioFocusChange(hasFocus, suppressed)
        } else {
            msg.handler.post { msg.listener?.onAudioFocusChange(hasFocus, suppressed) }
        }
        // Global listeners are called on the work thread, whatever the owner's handler.
        for (listener in listeners) {
            listener.onAudioFocusChange(hasFocus, suppressed)
        }
    }

    private fun logState() {
        Logger2.info(TAG, "requesting: ${requestMap.keys} gain: ${gainedMap.keys}")
        for (entry in lossStack) {
            Logger2.info(TAG, "loss ${entry.keyRef.get()}")
        }
    }

    fun abandon(key: Any, listener: AudioFocusListener?, handler: Handler?) {
        ensureHandler()
        val message = Message.obtain().apply {
            what = MSG_ABANDON
            obj = AudioFocusMsg(MSG_ABANDON, key, listener, handler)
        }
        workHandler!!.sendMessage(message)
    }

    /**
     * Can be called from any thread. The work happens later on the work thread, and the outcome
     * arrives through the listener.
     */
    fun request(key: Any, listener: AudioFocusListener?, handler: Handler?) {
        ensureHandler()
        requesting = true
        val message = Message.obtain().apply {
            what = MSG_REQUEST
            obj = AudioFocusMsg(MSG_REQUEST, key, listener, handler)
        }
        workHandler!!.sendMessage(message)
    }

    companion object {
        private const val TAG = "SimAudioFocusManager"

        // Message types handled on the work thread
        private const val MSG_REQUEST = 1
        private const val MSG_ABANDON = 2
        private const val MSG_ACTIVE = 3
        private const val MSG_UNREGISTER = 4
        private const val MSG_REGISTER = 5

        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SimAudioFocusManager() }

        val simAudioFocusManager: SimAudioFocusManager
            get() = instanceLazy.value
    }
}
