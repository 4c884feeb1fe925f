/*
 * Wraps a temporary path as an SdkRequest on the GECKO channel, with one GeckoPayload instance
 * created per request. That payload reports empty strings for its directory and file name.
 */
package app.share.request

import app.bridge.ChannelType
import sdk.GeckoPayload
import sdk.SdkRequest

class GeckoRequest(private val temporaryPath: String?) : SdkRequest<GeckoPayload> {
  private val payloadHolder: GeckoPayload = object : GeckoPayload {
    override fun fileDir(): String {
      return ""
    }

    override fun temporaryPath(): String? {
      return temporaryPath
    }

    override fun fileName(): String {
      return ""
    }

    override fun toString(): String {
      // The string template prints "null" when the path is null.
      return "$temporaryPath"
    }
  }

  override fun payload(): GeckoPayload {
    return payloadHolder
  }

  override fun channel(): ChannelType {
    return ChannelType.GECKO
  }

  override fun description(): String? {
    return null
  }

  override fun metadata(): Map<String, String> {
    // Builds a new single-entry map with a fixed key and value on every call.
    return mapOf(
      "x-tt-dataflow-id" to "2013265920"
    )
  }
}
