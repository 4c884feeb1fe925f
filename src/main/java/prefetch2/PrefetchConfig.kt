/*
 * Holds, in private properties, a remote fetcher, a client context and a coroutine dispatcher that
 * defaults to Dispatchers.Main, plus the command number of
 * IMCMD.PREFETCH_PREASSIGNED_CONVERSATION_IDS.
 */
package prefetch2

import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.RemoteFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PrefetchConfig(
    /** 远程数据获取器 */
    private val remoteFetcher: RemoteFetcher,
    /** 客户端上下文 */
    private val clientContext: ClientContext,
    /** 调度器，默认主线程 */
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    companion object {
    }

    private val preassignedIdsCommand: Int = IMCMD.PREFETCH_PREASSIGNED_CONVERSATION_IDS.value
}
