/*
 * Supplies a new Handler bound to the main looper each time it is invoked.
 */
package com.bytedance.ies.powerlist.page

import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

internal object PageLoaderHandlerFactory : () -> Handler {
    override fun invoke(): Handler = BPEATransmitHandler(Looper.getMainLooper())
}
