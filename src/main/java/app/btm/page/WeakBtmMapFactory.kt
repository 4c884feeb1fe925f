/*
 * Each invoke returns a new empty WeakHashMap, so an entry can be cleared once its BufferBtm key
 * is otherwise unreachable.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm
import java.util.WeakHashMap
import btm.model.BtmIdNode

internal object WeakBtmMapFactory : () -> WeakHashMap<BufferBtm, BtmIdNode> {

    override fun invoke(): WeakHashMap<BufferBtm, BtmIdNode> {
        return WeakHashMap()
    }
}
