/*
 * Builds, on invoke, a one-line debug string of the poll flag, the current page state's flag and
 * the shared buffer ref's element.
 */
package app.btm.lifecycle

import com.bytedance.android.btm.api.model.BufferBtm
import com.bytedance.android.btm.impl.page.model.PageState
import kotlin.jvm.internal.Ref

/**
 * 内容为 `"shouldPollBuffer=" + shouldPollBuffer + ", pausedInfo.flag=" + pausedInfo.getFlag() + ", bufferBtm=" + bufferBtm`。
 */
internal class PausedInfoBufferMessage(
    private val shouldPollBuffer: Boolean,
    private val bufferRef: Ref.ObjectRef<BufferBtm?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The state is queried at invoke time, so the message shows the state at that moment; a
        // null state prints flag=null.
        val pausedInfo: PageState? = PageLifecycleDispatcher.getCurrentPageState()
        return "shouldPollBuffer=${shouldPollBuffer}, pausedInfo.flag=${pausedInfo?.flag}, bufferBtm=${bufferRef.element}"
    }
}
