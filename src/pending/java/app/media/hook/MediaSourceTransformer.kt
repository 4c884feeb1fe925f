/*
 * Copies playUrl, localPath and playModel from a ChainType into a new SentEventRepository,
 * delivered through an optional callback.
 */
package app.media.hook

import operation.Transformer
import media.SentEventRepository
import source.ChainType

/**
 * 默认转换器：用 origin 中的 playUrl、localPath、playModel 字段重新构造出新实例。
 */
open class MediaSourceTransformer : Transformer<ChainType, SentEventRepository> {
    override fun transform(
        origin: ChainType?,
        callback: ((SentEventRepository?) -> Unit)?
    ) {
        val result = origin?.let {
            SentEventRepository(
                playUrl = it.playUrl,
                localPath = it.localPath,
                playModel = it.playModel
            )
        }
        // A null origin yields a null result; a null callback drops it.
        callback?.invoke(result)
    }
}
