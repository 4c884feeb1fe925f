package app.media.hook

import operation.Operation
import operation.Transformer
import media.SentEventRepository
import source.ChainType

/**
 * 媒体变换钩子接口。
 * 支持添加 beforeOperation / afterOperation，以及设置转换器。
 */
interface MediaTransformHooks {

    /**
     * 添加 beforeOperation。
     */
    fun addBeforeOperation(operation: Operation?)

    /**
     * 添加 afterOperation。
     */
    fun addAfterOperation(operation: Operation?)

    /**
     * 设置转换器。
     */
    fun setTransformer(transformer: Transformer<ChainType, SentEventRepository>)
}
