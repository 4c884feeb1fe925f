package resource.fetch

import app.fetch.SharedDataSource

/**
 * 结果关卡。决定了本chain是否可用
 */
interface ResultGate {
    /**
     * 决定了本chain是否可用。
     * @param data 当前chain的结果sharedData
     * @param response 本chain的response，但是还没决定是否可用
     * @param isCrossUsed 本chain是否可用依赖于另一个chain的结果
     * @param isNextResultGenerating 另一个chain的状态（当前chain可能为主动方）
     */
    fun isResultUsable(
        data: SharedDataSource<*>,
        response: ResourceResponse,
        isCrossUsed: Boolean,
        isNextResultGenerating: Boolean
    ): Boolean
}
