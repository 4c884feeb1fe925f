/*
 * Runs f directly on the main thread. From any other thread it is posted to the main looper and
 * runs later.
 */
package threading

import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

fun runOnMainThread(f: () -> Unit) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        BPEATransmitHandler(Looper.getMainLooper()).post { f() }
    } else {
        f()
    }
}
