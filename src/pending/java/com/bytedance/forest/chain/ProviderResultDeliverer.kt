package com.bytedance.forest.chain

import cg.DataWrapper
import com.bytedance.forest.model.ForestRequest

/**
 * 提供者结果传递器
 * 
 * 这是一个函数对象 (Function Object)。
 * 它捕获了请求对象(ForestRequest)和回调函数(Callback)，
 * 当调用 invoke() 时，它负责将数据通过回调传递给上层。
 */
internal class ProviderResultDeliverer(
    private val callback: (DataWrapper<*>) -> Unit,
    private val request: ForestRequest
) : (ForestRequest) -> Unit {

    /**
     * 调用入口。
     * 
     * @param fetched 已获取的请求对象。
     */
    override fun invoke(fetched: ForestRequest) {
        // The fetched argument is passed on but ignored; the result always comes from the captured
        // request.
        deliverResult(fetched)
    }

    /**
     * 执行结果传递。
     */
    fun deliverResult(fetched: ForestRequest) {
        // Reads dataWrapper at call time, so it delivers whatever the request holds then, not at
        // construction.
        val dw = request.dataWrapper
        callback(dw)
    }
}
