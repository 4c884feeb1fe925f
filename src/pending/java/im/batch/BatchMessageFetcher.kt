package im.batch

import com.bytedance.im.core.proto.IMCMD
import im.client.ClientContext
import im.remote.RemoteFetcher

/**
 * 分批消息拉取器
 */
internal class BatchMessageFetcher(
    private val clientContext: ClientContext,
    private val remoteFetcher: RemoteFetcher
) {
    /**
     * Command code read once when the fetcher is constructed.
     */
    private val batchGetCommand: Int = IMCMD.BATCH_GET_MESSAGES.value

    companion object
}
