/*
 * Returns the held BufferBtm on each invoke, which may be null.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm

internal class BtmSupplier(private val bufferBtm: BufferBtm?) : () -> Any? {

    override fun invoke(): Any? {
        return bufferBtm
    }
}
