/*
 * Each invoke wraps BufferQueue.sourceBtmTokenBufferBtmMap in a synchronized view that is backed
 * by that same map rather than a copy.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import java.util.Collections

internal object SyncBtmMapFactory : () -> MutableMap<String, BufferBtm> {

    override fun invoke(): MutableMap<String, BufferBtm> {
        return Collections.synchronizedMap(BufferQueue.sourceBtmTokenBufferBtmMap)
    }
}
