/*
 * Wraps shared JSON data and a target app name as an SdkRequest on the APP_TO_APP channel. One
 * AppToAppPayload instance is created per request and returns the constructor values. metadata()
 * returns the map given at construction.
 */
package app.share.request

import app.bridge.ChannelType
import org.json.JSONObject
import sdk.AppToAppPayload
import sdk.SdkRequest

class AppToAppRequest(
  private val sharedData: JSONObject?,
  private val targetAppName: String?,
  private val metadata: Map<String, String>,
) : SdkRequest<AppToAppPayload> {
  private val payloadHolder: AppToAppPayload = object : AppToAppPayload {
    override fun sharedData(): JSONObject? {
      return sharedData
    }

    override fun targetAppName(): String? {
      return targetAppName
    }

    override fun toString(): String {
      // The string template prints "null" when the name is null.
      return "$targetAppName"
    }
  }

  override fun payload(): AppToAppPayload {
    return payloadHolder
  }

  override fun channel(): ChannelType {
    return ChannelType.APP_TO_APP
  }

  override fun description(): String? {
    return null
  }

  override fun metadata(): Map<String, String> {
    return metadata
  }
}
