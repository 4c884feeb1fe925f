/*
 * Scene helpers: a destroyed check read from lifecycle state, and a cast of the scene's host to
 * FragmentActivity.
 */
package app.scene.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.scene.Scene

/**
 * Created on first access.
 */
private val mainHandler: Lazy<Handler> = lazy { BPEATransmitHandler(Looper.getMainLooper()) }

val Scene.isDestroyed: Boolean
    get() = lifecycle.currentState == Lifecycle.State.DESTROYED

/**
 * Throws ClassCastException when the returned object is not a FragmentActivity.
 */
val Scene.fragmentActivity: FragmentActivity
    get() = g1() as FragmentActivity
