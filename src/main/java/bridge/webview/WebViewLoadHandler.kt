/*
 * Removes a container's subscription to a named event by building a matching ContainerSubscriber
 * and passing it to StickyEventBus.removeSubscriber.
 */
package bridge.webview

import app.bridge.event.ContainerSubscriber
import app.bridge.event.StickyEventBus
import app.storage2.NameProvider
import bridge.event2.UnsubscribeEvent
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.result.StorageResult
import model.UnsubscribeEventParams as UnsubscribeParams
import dalnelio.webview.WebViewProvider

/**
 * 取消订阅事件
 */
open class WebViewLoadHandler : UnsubscribeEvent() {
  override fun handle(params: UnsubscribeParams, callback: Callback2, type: BridgeType) {
    val  eventName =  params.eventName
    val  key =  url
    // The timestamp is the current time, not a value taken from the request.
    val  number =  System.currentTimeMillis()
    val  delegate =  getService(BridgeContext.JsEventDelegate::class.java)

    // The WebView is looked up only when the container key is empty; when a name exists, the
    // subscriber carries null.
    val  result = if (key.isEmpty()) {
      getService(WebViewProvider::class.java)?.webView
    } else {
      null
    }


    val  container = ContainerSubscriber(key, number, delegate, result)
    // Removal is keyed by this subscriber together with the event name.
    StickyEventBus.removeSubscriber(container, eventName)

    callback.onSuccess(StorageResult())
  }

  private val   url: String
     get() = pageService?.name ?: ""


  private val   pageService: NameProvider?
     get() = getService(NameProvider::class.java)

}
