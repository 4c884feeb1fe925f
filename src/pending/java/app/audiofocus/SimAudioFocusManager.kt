/*
 * Arbitrates one system audio focus among many in-app owners, each identified by a key object.
 * Public requestAudioFocus and abandonAudioFocus only post messages to a private HandlerThread,
 * and system focus changes are posted there too, so the maps, the stack and hasAudioFocus are
 * handled on that single thread. Owners move between requestMap (just asked), gainedMap (told they
 * hold focus) and lossStack (told they lost it, most recent last). dispatchFocus reconciles these
 * after each change. Keys, listeners and handlers are held weakly, so collected owners drop out
 * during cleanup.
 */
package app.audiofocus

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.ss.android.ugc.playerkit.model.Config
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap
import playerlog.PlayerLog.logPlain

class SimAudioFocusManager private constructor() {

  /**
   * Cleared at the end of every dispatchFocus pass; between passes a request leaves exactly one
   * entry here.
   */
  private val requestMap = WeakHashMap<Any, FocusRecord>()
  private val gainedMap = WeakHashMap<Any, FocusRecord>() // request successefully focus
  /**
   * Records of owners that lost focus; when focus frees up, the last element is the first to get
   * it back.
   */
  private val lossStack = LinkedList<FocusRecord>()
  /**
   * Non-empty makes every notification count as self-compete; it is emptied whenever the system
   * grants focus.
   */
  private val ownerMap = WeakHashMap<Any, Any>()
  /**
   * Each notification is also delivered synchronously to every listener here, after the owner's
   * own listener.
   */
  private val listeners = mutableListOf<AudioFocusListener>()
  private var handler: Handler? = null
  private var hasAudioFocus = false
  @Volatile private var requesting = false

  private var audioManager: AudioManager? = null
  private var focusChangeListener: OnAudioFocusChangeListener? = null

  /**
   * Runs before each request and abandon, so the checks below see no records of collected owners.
   */
  private fun cleanupEmptyEntries() {
    cleanupMap(requestMap)
    cleanupMap(gainedMap)
    cleanupStack(lossStack)
  }

  /**
   * The index advances only when an element is kept, because removeAt shifts the rest down.
   */
  private fun cleanupStack(stack: LinkedList<FocusRecord>) {
    var i = 0
    while (i < stack.size) {
      val r = stack[i]
      if (r.keyRef.get() == null) {
        stack.removeAt(i)
      } else {
        i++
      }
    }

  }

  private fun cleanupMap(map: WeakHashMap<Any, FocusRecord>) {
    val iterator = map.entries.iterator()
    while (iterator.hasNext()) {
      val e = iterator.next()
      if (e.value == null) {
        logPlain(TAG, "remove empty msg")
        iterator.remove()
      }
    }
  }

  /**
   * An unknown key returns without effect. Example: A holds focus and B's request moved A to
   * lossStack; when B abandons, only A remains, so dispatchFocus hands focus back to A.
   */
  private fun abandonFocusInternal(msg: Message) {
    if (HandlerHook.getMessageObj(msg.obj) !is FocusMsg) return
    val focusMsg = HandlerHook.getMessageObj(msg.obj) as FocusMsg
    ensureAudioManager()
    // If the context or AudioManager lookup failed, the message is dropped.
    if (audioManager == null) return

    cleanupEmptyEntries()

    logPlain(TAG, "abandonAudioFocus from ${focusMsg.key}")
    if (!requestMap.containsKey(focusMsg.key) && !gainedMap.containsKey(focusMsg.key)
      && !containsOwner(lossStack, focusMsg.key)) {
      return
    }
    requestMap.remove(focusMsg.key)
    gainedMap.remove(focusMsg.key)
    removeOwner(lossStack, focusMsg.key)
    // The system focus is released only when no owner remains in any of the three collections.
    if (requestMap.isEmpty() && gainedMap.isEmpty() && lossStack.isEmpty()) {
      try {
        // Failures are swallowed; hasAudioFocus becomes false either way.
        audioManager!!.abandonAudioFocus(focusChangeListener)
      } catch (err: Throwable) { }
      hasAudioFocus = false
    } else if (hasAudioFocus && gainedMap.isEmpty()) {
      dispatchFocus()
    }
  }

  private fun toRecord(msg: FocusMsg) =
    FocusRecord(msg.what, WeakReference(msg.key), toWeakReference(msg.listener),
      toWeakReference(msg.handler))

  /**
   * Returns null if the record is missing or its key was collected; the listener and handler may
   * come back null.
   */
  private fun fromRecord(msg: FocusRecord?): FocusMsg? {
    if (msg == null) {
      return null
    }
    val key = msg.keyRef.get() ?: return null
    return FocusMsg(msg.what, key, msg.listenerRef?.get(), msg.handlerRef?.get())
  }

  /**
   * Synchronized so that concurrent first calls start only one HandlerThread.
   */
  @Synchronized
  private fun ensureHandler() {
    if (handler == null) {
      val thread = HandlerThread(TAG)
      thread.start()
      val looper = thread.looper
      handler = object : BPEATransmitHandler(looper) {
        override fun handleMessage(msg: Message) {
          when (msg.what) {
            MSG_REQUEST_FOCUS -> handleRequestFocus(msg)
            MSG_ABANDON_FOCUS -> abandonFocusInternal(msg)
            MSG_SET_FOCUS -> setFocus(HandlerHook.getMessageObj(msg.obj) as Boolean)
            // The system focus listener itself is never counted as an owner.
            MSG_OWNER_ADD -> if (HandlerHook.getMessageObj(msg.obj) != focusChangeListener) {
              ownerMap[HandlerHook.getMessageObj(msg.obj)] = 1
            }
            MSG_OWNER_REMOVE -> if (HandlerHook.getMessageObj(msg.obj) != focusChangeListener) {
              ownerMap.remove(HandlerHook.getMessageObj(msg.obj))
            }
            else -> {
            }
          }
        }
      }
    }
  }

  /**
   * With focus held, a pending request takes precedence over the loss stack. Without focus, every
   * pending and gained owner is told it lost focus.
   */
  private fun dispatchFocus() {
    if (hasAudioFocus) {
      if (requestMap.isNotEmpty()) {
        // gain focus and notify only request now
        for ((key, value) in requestMap) {
          // A re-requesting owner is taken out of lossStack so it is not listed as both lost and
          // gained.
          if (!gainedMap.containsKey(key)) {
            if (containsOwner(lossStack, key)) {
              removeOwner(lossStack, key)
            }
          }
          val focusMsg = fromRecord(value)
          if (focusMsg != null) {
            // Removing the requester first keeps it from being told it lost focus. Every other
            // gained owner moves to lossStack, with the requester passed as the focus owner.
            gainedMap.remove(key)
            moveGainedToLoss(key)
            gainedMap[key] = value
            notifyFocusChange(true, focusMsg, key)
          }
        }
        requestMap.clear()
      } else if (lossStack.isNotEmpty()) {
        // regain focus and notify loss stack top
        val record = lossStack.last
        val focusMsg = fromRecord(record)
        if (focusMsg != null) {
          removeOwner(lossStack, focusMsg.key)
          gainedMap[focusMsg.key] = record
          notifyFocusChange(true, focusMsg, focusMsg.key)
        }
      }
    } else {
      // lose focus for both requested and gained owners;
      // requests already in gainedMap are notified by moveGainedToLoss
      val lossFocusOwner = Any()
      for ((key, value) in requestMap) {
        if (!gainedMap.containsKey(key)) {
          // already in the loss stack: notify again but do not add it twice
          if (containsOwner(lossStack, key)) {
            fromRecord(value)?.let { notifyFocusChange(false, it, lossFocusOwner) }
            continue
          }
          fromRecord(value)?.let { focusMsg ->
            lossStack.add(value)
            notifyFocusChange(false, focusMsg, lossFocusOwner)
          }
        }
      }
      requestMap.clear()
      // Gained owners are pushed after the pending ones, so they end up at the top of the stack.
      moveGainedToLoss(lossFocusOwner)
    }
    logRequests()
  }

  /**
   * Run both for system callbacks and after every request, so dispatchFocus also reflects the
   * focus state of the request.
   */
  private fun setFocus(hasFocus: Boolean) {
    hasAudioFocus = hasFocus
    if (hasFocus) {
      ownerMap.clear()
    }
    dispatchFocus()
  }

  private fun ensureAudioManager() {
    if (audioManager == null) {
      try {
        val context = Config.getInstance().getContext().applicationContext!!
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Turns each system focus change into MSG_SET_FOCUS on the manager's thread, so these
        // callbacks are serialized with requests and abandons.
        focusChangeListener = OnAudioFocusChangeListener { focusChange ->
          val msg = Message.obtain()
          msg.what = MSG_SET_FOCUS
          msg.obj = AudioFocusResults.isGranted(focusChange)
          // handler is set already, because this path is reached only after ensureHandler has run.
          handler!!.sendMessage(msg)
        }
      } catch (e: Throwable) {
      }
    }
  }

  /**
   * Keys are compared with ==, so this uses equals and not identity.
   */
  private fun containsOwner(stack: LinkedList<FocusRecord>, key: Any): Boolean {
    for (record in stack) {
      if (record.keyRef.get() == key) {
        return true
      }
    }
    return false
  }

  /**
   * Also drops records whose key was collected, as a side effect.
   */
  private fun removeOwner(stack: LinkedList<FocusRecord>, key: Any) {
    var i = 0
    while (i < stack.size) {
      val owerKey = stack[i].keyRef.get()
      if (owerKey == null || owerKey == key) {
        stack.removeAt(i)
      } else {
        i++
      }
    }
  }

  /**
   * Owners are appended in the map's iteration order; each is notified of the loss, then the map
   * is emptied.
   */
  private fun moveGainedToLoss(focusOwner: Any) {
    for ((_, value) in gainedMap) {
      val focusMsg = fromRecord(value)
      if (focusMsg != null) {
        lossStack.add(value)
        notifyFocusChange(false, focusMsg, focusOwner)
      }
    }
    gainedMap.clear()
  }

  private fun notifyFocusChange(hasFocus: Boolean, audioFocusMsg: FocusMsg,
    focusOwner: Any?) {
    logPlain(TAG, "sendAudioFocusChange $hasFocus to ${audioFocusMsg.key} " +
      "${audioFocusMsg.handler}")
    // True when focus goes to or is taken by an AudioFocusController key, or while ownerMap has
    // entries.
    val selfCompete = (focusOwner is AudioFocusController || !ownerMap.isEmpty())
    // Without a handler, the owner's listener runs on the manager thread; otherwise the call is
    // posted to the owner's handler.
    if (audioFocusMsg.handler == null) {
      audioFocusMsg.listener?.onAudioFocusChange(hasFocus, selfCompete)
    } else {
      audioFocusMsg.handler.post { notifyListener(audioFocusMsg, hasFocus, selfCompete) }
    }
    for (l in listeners) {
      l.onAudioFocusChange(hasFocus, selfCompete)
    }
  }

  private fun <T> toWeakReference(obj: T?): WeakReference<T>? {
    return if (obj != null) WeakReference(obj) else null
  }

  private fun logRequests() {
    logPlain(TAG, "requesting: ${requestMap.keys} gain: ${gainedMap.keys}")
    for (item in lossStack) {
      logPlain(TAG, "loss ${item.keyRef.get()}")
    }
  }

  /**
   * A new key first moves any pending requests into gainedMap. A repeated key just replaces its
   * own record.
   */
  private fun handleRequestFocus(msg: Message) {
    if (HandlerHook.getMessageObj (msg.obj) !is FocusMsg) return
    val focusMsg = HandlerHook.getMessageObj (msg.obj) as FocusMsg
    ensureAudioManager()
    if (audioManager == null) return

    cleanupEmptyEntries()
    logPlain(TAG, "requestAudioFocus from ${focusMsg.key}")
    if (!requestMap.containsKey(focusMsg.key)) {
      // a new owner requests: earlier pending requests move to the gained map
      gainedMap.putAll(requestMap)
    }
    requestMap.clear()
    requestMap[focusMsg.key] = toRecord(focusMsg)

    val lastOwner = (HandlerHook.getMessageObj (msg.obj) as? FocusMsg)?.key
    // ask the system only when focus is not held, or always for background audio
    if (!hasAudioFocus || "bg_audio_play" == lastOwner) {
      var requestResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED

      // A thrown exception keeps the FAILED result, so hasAudioFocus becomes false and
      // dispatchFocus sends every owner, including the requester, to lossStack.
      requestResult = try {
        audioManager!!.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN)
      } catch (err: Throwable) { requestResult }

      hasAudioFocus = AudioFocusResults.isGranted(requestResult)
    }
    setFocus(hasAudioFocus)
  }

  private class FocusRecord(val what: Int,
    val keyRef: WeakReference<Any>,
    val listenerRef: WeakReference<AudioFocusListener?>?,
    val handlerRef: WeakReference<Handler?>?)

  private class FocusMsg(
    val what: Int,
    val key: Any,
    val listener: AudioFocusListener?,
    val handler: Handler?
  )

  /**
   * Asynchronous and callable from any thread; it returns before any state changes.
   */
  fun abandonAudioFocus(
    key: Any, listener: AudioFocusListener?, handler: Handler?) {
    ensureHandler()
    val msg = Message.obtain()
    msg.what = MSG_ABANDON_FOCUS
    msg.obj = FocusMsg(MSG_ABANDON_FOCUS, key, listener, handler)
    this.handler!!.sendMessage(msg)
  }

  /**
   * Asynchronous and callable from any thread; the outcome arrives later through the listener.
   */
  fun requestAudioFocus(
    key: Any,
    listener: AudioFocusListener?,
    handler: Handler?) {
    ensureHandler()
    requesting = true
    val msg = Message.obtain()
    msg.what = MSG_REQUEST_FOCUS
    msg.obj = FocusMsg(MSG_REQUEST_FOCUS, key, listener, handler)
    this.handler!!.sendMessage(msg)
  }

  companion object {
    private const val TAG = "SimAudioFocusManager"
    private const val MSG_REQUEST_FOCUS = 1
    private const val MSG_ABANDON_FOCUS = 2
    private const val MSG_SET_FOCUS = 3
    private const val MSG_OWNER_ADD = 4
    private const val MSG_OWNER_REMOVE = 5

    /**
     * Synchronized lazy initialization gives one shared instance across threads.
     */
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createInstance() }

    fun getInstance() = instanceLazy.value
    private fun createInstance() = SimAudioFocusManager()

    /**
     * Runs on the owner's handler thread when it is reached through a posted notification.
     */
    private fun notifyListener(msg: FocusMsg, hasFocus: Boolean, isFromSelfCompete: Boolean) {
      msg.listener?.onAudioFocusChange(hasFocus, isFromSelfCompete)
    }
  }
}
