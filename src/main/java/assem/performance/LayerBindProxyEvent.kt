/*
 * A singleton event node that carries plain duration samples and is reported under the name
 * LayerBindProxyEvent.
 */
package assem.performance

import assem.event.AssemNode
import assem.event.DurationSample

////////////// 分层耗时

/**
 * 分层作用域动态代理创建耗时
 */
object LayerBindProxyEvent : AssemNode<DurationSample>() {
    override fun getEventName(): String = "LayerBindProxyEvent"
}
