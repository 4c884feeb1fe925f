/*
 * Bridges the PrefetchHandler callbacks to the ApiPrefetchManager singleton, forwarding responses,
 * channel changes, config lookups, body marking and shutdown unchanged. fetchResponse refuses
 * lookups without a container id and sends a tracking event instead. It also yields null when the
 * manager's data is not a PrefetchResponse. onShopStatusChanged initializes the manager only when
 * the prefetch flag is on and a status is present, and reports any thrown error instead of letting
 * it propagate.
 */
package com.selralin.seller.business.api_prefetch.impl

import analytics.events.PageEventTracker
import api.prefetch.ApiPrefetchManager
import app.diagnostics.Ensure
import orbu.state.ShopStatus
import org.json.JSONObject
import prefetch.PrefetchConfigInfo
import prefetch.PrefetchHandler
import prefetch.PrefetchResponse

class PrefetchBridge : PrefetchHandler {
  override fun onResponse(
    configInfo: PrefetchConfigInfo,
    respData: String?,
    respHeader: LinkedHashMap<String, String>,
    statusCode: Int?,
    clientCode: Int?,
    containerId: String?
  ) {
    ApiPrefetchManager.instance.onResponseReceived(
      configInfo,
      respData,
      respHeader,
      statusCode,
      clientCode,
      containerId,
    )
  }

  override fun onChannelChanged(channel: String?) {
    ApiPrefetchManager.instance.recordPageClick(channel)
  }

  override fun findConfigInfo(
    api: String,
    method: String,
    body: String?
  ): PrefetchConfigInfo? {
    return ApiPrefetchManager.instance.findPrefetchConfig(api, method, body)
  }


  override fun fetchResponse(
    api: String,
    method: String,
    body: JSONObject?,
    containerId: String?
  ): PrefetchResponse? {
    // A null or empty container id sends "prefetch_container_id_error" with the api as
    // content_name and returns null without querying the manager.
    return if (containerId.isNullOrEmpty()) {
      PageEventTracker().event("prefetch_container_id_error")
        .put {
          put("content_name", api)
        }.send()
      null
    } else {
      // The safe cast turns data of any other type, or null, into a null response.
      ApiPrefetchManager.instance.getPrefetchedData(api, method, body, containerId) as? PrefetchResponse
    }
  }

  override fun onShopStatusChanged(shopStatus: ShopStatus?) {
    // Failures in the flag lookup or in initialize are passed to Ensure.reportThrowable and do not
    // reach the caller.
    runCatching {
      if (SellerApiPrefetchABSettings.isPrefetchEnabled()) {
        shopStatus?.let { safeShopStatus ->
          ApiPrefetchManager.instance.initialize(safeShopStatus)
        }
      }
    }.onFailure { err ->
      Ensure.reportThrowable(err)
    }
  }

  override fun buildPrefetchBody(respData: String?, prefetchTime: Long): JSONObject? {
    return ApiPrefetchManager.instance.markPrefetchData(respData, prefetchTime)
  }

  /**
   * Delegates teardown to the manager's reset.
   */
  override fun shutdown() {
    ApiPrefetchManager.instance.reset()
  }
}
