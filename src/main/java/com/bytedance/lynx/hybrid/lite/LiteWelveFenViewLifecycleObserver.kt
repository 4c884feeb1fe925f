/*
 * Releases a weakly held LiteWelveFenView on the main thread some time after its lifecycle owner
 * is destroyed, but only when the destroy_kit_view_automatically config entry equals true.
 */
package com.bytedance.lynx.hybrid.lite

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.concurrent.ConfigCenter2
import java.lang.ref.WeakReference
import android.os.Handler
import android.os.Looper

/**
 * Holding the view weakly keeps this observer from keeping the view alive after the owner is gone.
 */
internal class LiteWelveFenViewLifecycleObserver(
        private val liteWelveFenViewRef: WeakReference<LiteWelveFenView>
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (ConfigCenter2.get("destroy_kit_view_automatically") == true) {
            // The delay comes from the view's hybridContext and falls back to 200 ms if the view
            // is already collected or no delay is set.
            val delyTime: Long =
                liteWelveFenViewRef.get()?.hybridContext?.autoDestroyDelayTimeInMillSeconds ?: 200L
            Handler(Looper.getMainLooper()).postDelayed({
                // The reference is read again when the task runs, so a view collected during the
                // delay is skipped.
                liteWelveFenViewRef.get()?.release()
            }, delyTime)
        }
    }
}
