/*
 * Holds app and device details as nullable fields and turns them into a string-keyed map for a
 * result. toMap first checks every required field and returns null on the first one that is unset,
 * or when screenOrientation is not exactly the name of a ScreenOrientation constant. It then
 * copies the values under the key names that provideParamList lists. language, fullLanguage,
 * statusBarHeight, appTheme and safeArea are optional and are added only when set.
 */
package app.bridge.params3

import dalnelio.result.ResultCreator

class DeviceInfo : ResultCreator() {
  /**
   * These names are the exact keys toMap writes, such as "deviceID" for deviceId, so a rename has
   * to be made in both places.
   */
  override fun provideParamList() = listOf(
    "appID",
    "exactAppID",
    "installID",
    "appName",
    "appVersion",
    "channel",
    "language",
    "fullLanguage",
    "isTeenMode",
    "appTheme",
    "osVersion",
    "statusBarHeight",
    "devicePlatform",
    "deviceModel",
    "netType",
    "carrier",
    "is32Bit",
    "deviceID",
    "networkType",
    "screenOrientation",
    "updateVersionCode",
    "screenWidth",
    "screenHeight",
    "safeArea",
  )

  /**
   * The lowercase constant names matter because toMap matches screenOrientation with valueOf,
   * which is case-sensitive: "portrait" passes, while "Portrait" makes toMap return null.
   */
  enum class ScreenOrientation {
    landscape,
    portrait,
  }


  /** must **/
  var appId: String? = null
  var exactAppId: String? = null
  var installId: String? = null
  var appName: String? = null
  var appVersion: String? = null
  var channel: String? = null

  var language: String? = null
  var fullLanguage: String? = null
  var isTeenMode: Boolean? = null
  var appTheme: String? = null
  var osVersion: String? = null
  var statusBarHeight: Int? = null
  var devicePlatform: String? = null
  var deviceModel: String? = null
  var netType: String? = null
  var carrier: String? = null
  var is32Bit: Boolean? = null

  /** must **/
  var deviceId: String? = null
  var networkType: String? = null
  var screenOrientation: String? = null
  var updateVersionCode: String? = null
  /**
   * Number values go into the map as they are, so an Int or a Double passes through unchanged.
   */
  var screenWidth: Number? = null
  var screenHeight: Number? = null
  var safeArea: SafeArea? = null

  /**
   * All four margins are non-null, and toMap copies them into a nested map under "safeArea".
   */
  class SafeArea(
    val marginTop: Number,
    val marginBottom: Number,
    val marginLeft: Number,
    val marginRight: Number,
  )

    companion object Companion {
        fun toMap(data: DeviceInfo): Map<String, Any>? {
            // Each check ends the whole function with null, so a partial map is never returned;
            // the optional fields are simply not checked here.
            data.appId ?: return null
            data.exactAppId ?: return null
            data.installId ?: return null
            data.appName ?: return null
            data.appVersion ?: return null
            data.channel ?: return null
            data.isTeenMode ?: return null
            data.osVersion ?: return null
            data.devicePlatform ?: return null
            data.deviceModel ?: return null
            data.netType ?: return null
            data.carrier ?: return null
            data.is32Bit ?: return null
            data.deviceId ?: return null
            data.networkType ?: return null
            data.screenOrientation ?: return null
            data.updateVersionCode ?: return null
            data.screenWidth ?: return null
            data.screenHeight ?: return null
            val map = mutableMapOf<String, Any>()
            // only known orientation names are accepted
            try {
                // valueOf throws for any name outside the enum, and the catch turns that into a
                // null result; the original string, not the enum, is what gets stored.
                ScreenOrientation.valueOf(data.screenOrientation!!)
            } catch (e: Exception) {
                return null
            }
            // These !! operators cannot throw, because each field used was checked for null above.
            map["screenOrientation"] = data.screenOrientation!!
            map["deviceID"] = data.deviceId!!
            map["networkType"] = data.networkType!!
            map["updateVersionCode"] = data.updateVersionCode!!
            map["screenWidth"] = data.screenWidth!!
            map["screenHeight"] = data.screenHeight!!
            if (data.safeArea != null) {
                data.safeArea?.let {
                    val tmpObj = mutableMapOf<String, Any?>()
                    tmpObj["marginTop"] = it.marginTop
                    tmpObj["marginBottom"] = it.marginBottom
                    tmpObj["marginLeft"] = it.marginLeft
                    tmpObj["marginRight"] = it.marginRight
                    map["safeArea"] = tmpObj
                }
            }
            map["appID"] = data.appId!!
            map["exactAppID"] = data.exactAppId!!
            map["installID"] = data.installId!!
            map["appName"] = data.appName!!
            map["appVersion"] = data.appVersion!!
            map["channel"] = data.channel!!
            // Optional keys are left out rather than stored as null, since the map's values are
            // typed Any.
            if (data.language != null) map["language"] = data.language!!
            if (data.fullLanguage != null) map["fullLanguage"] = data.fullLanguage!!
            map["isTeenMode"] = data.isTeenMode!!
            map["osVersion"] = data.osVersion!!
            if (data.statusBarHeight != null) map["statusBarHeight"] = data.statusBarHeight!!
            map["devicePlatform"] = data.devicePlatform!!
            map["deviceModel"] = data.deviceModel!!
            map["netType"] = data.netType!!
            map["carrier"] = data.carrier!!
            if (data.appTheme != null) map["appTheme"] = data.appTheme!!
            map["is32Bit"] = data.is32Bit!!
            return map
        }
    }
}
