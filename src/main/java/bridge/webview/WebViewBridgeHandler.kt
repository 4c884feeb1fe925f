/*
 * Subscribes the calling container to a named event on StickyEventBus and releases that
 * subscription when the bridge method is released.
 */
package bridge.webview

import app.bridge.event.ContainerSubscriber
import app.bridge.event.StickyEventBus
import app.storage2.NameProvider
import bridge.event2.SubscribeEvent
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import model.SubscribeEventParams as SubscribeParams
import dalnelio.webview.WebViewProvider

/**
 * 监听WebView事件
 */
class WebViewBridgeHandler : SubscribeEvent() {

    override fun handle(params: SubscribeParams, callback: Callback2, type: BridgeType) {
        val containerID = url
        val eventName = params.eventName
        val eventTimestamp = params.timestamp

        val delegate = getService(BridgeContext.JsEventDelegate::class.java)
        val webView = getService(WebViewProvider::class.java)?.webView

        // 创建容器订阅者并订阅事件
        val subscriber = ContainerSubscriber(containerID, eventTimestamp, delegate, webView)
        StickyEventBus.deliverStickyEvents(subscriber, eventName)

        // 通知订阅成功
        callback.onSuccess(StorageResult())
    }

    private val url: String
        get() = pageService?.name ?: ""

    private val pageService: NameProvider?
        get() = getService(NameProvider::class.java)

    override fun release() {
        super.release()
        // 移除容器订阅者
        StickyEventBus.unsubscribeContainer(url)
    }
}
