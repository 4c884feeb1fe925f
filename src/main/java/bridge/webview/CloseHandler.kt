/*
 * Publishes a web-side event. It copies the name, timestamp and params from the request into a
 * StickyEvent, dispatches it on StickyEventBus, then answers with an empty StorageResult once
 * dispatch returns.
 */
package bridge.webview

import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import bridge.event2.PublishEvent
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import model.PublishEventParams as PublishParams

/**
 * 发布事件
 */
class CloseHandler : PublishEvent() {
    override fun handle(params: PublishParams, callback: Callback2, type: BridgeType) {
        // 从事件参数中获取事件名称、参数和时间戳信息
        val eventName = params.eventName
        val dataParam = params.params
        val timestampMillis = params.timestamp

        // 通过自定义事件总线分发事件，传递事件名称、时间戳和事件参数
        StickyEventBus.dispatch(StickyEvent(eventName, timestampMillis, dataParam))

        // 表示事件发布成功
        callback.onSuccess(StorageResult())
    }
}
