/*
 * Two view helpers. One finds the FragmentActivity that hosts a view by unwrapping its context
 * chain. The other runs a block on the main thread.
 */
package app.scope2

import android.app.Activity
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

fun View.findActivity(): FragmentActivity? {
    // Starts at the view's context and follows each ContextWrapper's baseContext, ending once a
    // context is not a wrapper.
    return generateSequence(context) {
        (it as? ContextWrapper)?.baseContext
    }.firstOrNull {
        // A plain Activity that is not a FragmentActivity gives null.
        it is Activity
    } as? FragmentActivity
}

private val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

fun runOnMainThread(runnable: () -> Unit) {
    // On the main thread the block runs at once and synchronously; otherwise it is posted and runs
    // later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        runnable.invoke()
    } else {
        mainHandler.post {
            runnable.invoke()
        }
    }
}
