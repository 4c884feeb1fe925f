/*
 * Holds region, user and device ids, a user action, the application Context, two JSON extras and a
 * report strategy integer as one value. equals and hashCode are written by hand over all eight
 * properties, including the private wrapperExtraInfo, so two contexts are equal only when every
 * property matches.
 */
package app.share.request

import android.content.Context
import org.json.JSONObject

class TtkOrbuContext(
  val region: String,
  val userId: String?,
  val deviceId: String?,
  val userAction: String,
  val applicationContext: Context,
  val extraInfo: JSONObject,
  private val wrapperExtraInfo: JSONObject,
  val nativeReportStrategy: Int,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TtkOrbuContext) return false

    if (region != other.region) return false
    if (userId != other.userId) return false
    if (deviceId != other.deviceId) return false
    if (userAction != other.userAction) return false
    if (applicationContext != other.applicationContext) return false
    // JSONObject does not override equals, so these two checks compare object identity, not JSON
    // content.
    if (extraInfo != other.extraInfo) return false
    if (wrapperExtraInfo != other.wrapperExtraInfo) return false
    if (nativeReportStrategy != other.nativeReportStrategy) return false

    return true
  }

  override fun hashCode(): Int {
    var result = region.hashCode()
    // A null id contributes 0, which matches equals, where two null ids count as equal.
    result = 31 * result + (userId?.hashCode() ?: 0)
    result = 31 * result + (deviceId?.hashCode() ?: 0)
    result = 31 * result + userAction.hashCode()
    result = 31 * result + applicationContext.hashCode()
    result = 31 * result + extraInfo.hashCode()
    result = 31 * result + wrapperExtraInfo.hashCode()
    // The strategy integer is added as its own hash.
    result = 31 * result + nativeReportStrategy
    return result
  }

  override fun toString(): String {
    // Lists every property, including the private wrapperExtraInfo.
    return "TTKOrbuContext(region=$region, userId=$userId, deviceId=$deviceId, userAction=$userAction, applicationContext=$applicationContext, extraInfo=$extraInfo, wrapperExtraInfo=$wrapperExtraInfo, nativeReportStrategy=$nativeReportStrategy)"
  }
}
