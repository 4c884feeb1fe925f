/*
 * A function object that returns a fresh BPEATransmitHandler, typed as a plain Handler, on each
 * call.
 */
package com.ss.android.ugc.aweme

import android.os.Handler
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

internal object HandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return BPEATransmitHandler()
    }
}
