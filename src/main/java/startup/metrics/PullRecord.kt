package startup.metrics

/**
 * One pull's record for its metrics (PullTimer): counts, error, request id and region, and the
 * marks of its business and page stages.
 */
interface PullRecord {
    var pullCount: Int
    var fetchCount: Int
    var dataCount: Int
    var errorCode: Int
    var requestId: String
    var region: String?
    val isSuccess: Boolean
    val totalCost: Long
    val totalCount: Int

    fun markBizStart(bizScene: String)
    fun markBizPrepared()
    fun markBizPulled()
    fun markBizEnd()
    fun markAborted()
    fun markPageStart()
    fun markPageRequested()
    fun markPageParsed()
    fun markPageEnd(isSuccess: Boolean, hasMore: Boolean)
}
