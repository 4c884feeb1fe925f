/*
 * Wraps one j1_2 entry as a ConversationMember, reading its d() and e() values once at
 * construction.
 */
package app.pigeon

import com.bytedance.im.core.model.j1_2
import im.pigeon.api.ConversationMember

internal class ConversationReadIndexInfo(private val indexInfo: j1_2) : ConversationMember {

    private var minIndex : Long = indexInfo.d()

    private var maxIndex : Long = indexInfo.e()

    /**
     * Returns the e() value; getLastReadIndex returns the d() value.
     */
    override fun getMemberUid(): Long {
        return maxIndex
    }

    override fun getLastReadIndex(): Long {
        return minIndex
    }

}
