/*
 * Wraps a URL, method, headers, body bytes and metadata as a Request2 on the NETWORK channel. One
 * NetworkPayload object is created per request and reads the constructor values, so every
 * payload() call returns the same instance. metadata() returns the caller's own mutable map.
 */
package app.share.request

import android.net.Uri
import app.bridge.ChannelType
import app.bridge.NetworkPayload
import app.bridge.Request2

class NetworkRequest2(
  private val url: String?,
  private val method: String?,
  private val headers: Map<String, List<String>>?,
  private val reqDataByte: ByteArray?,
  private val metadata: MutableMap<String, String>,
) : Request2<NetworkPayload> {
  /**
   * Starts as null, and nothing in this class assigns it.
   */
  var resolvedUrl: String? = null
  private val payloadHolder: NetworkPayload = object : NetworkPayload {
    override fun data(): ByteArray? {
      return reqDataByte
    }

    override fun headers(): Map<String, List<String>>? {
      return headers
    }

    override fun method(): String? {
      return method
    }

    // URL without its query part, or an empty string when it cannot be parsed
    override fun toString(): String {
      // runCatching turns any exception from parsing or rebuilding the URL into the empty string
      // instead of letting it escape toString.
      return runCatching {
        Uri.parse(url).buildUpon().clearQuery().toString()
      }.getOrDefault("")
    }

    override fun url(): String? {
      return url
    }
  }

  override fun payload(): NetworkPayload {
    return payloadHolder
  }

  override fun channel(): ChannelType {
    return ChannelType.NETWORK
  }

  override fun description(): String? {
    return null
  }

  override fun metadata(): MutableMap<String, String> {
    return metadata
  }
}
