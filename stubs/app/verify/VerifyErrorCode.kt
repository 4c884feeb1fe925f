// Stand-in for the verification SDK's config and its builder: keeps what the app sets (ids, language, region, handlers).
package app.verify

import android.app.Activity
import android.content.Context
import com.melritix.elvirio.twiceverify.a_2
import org.json.JSONObject

class VerifyErrorCode private constructor(builder: Builder, val context: Context) {
    val appId: String? = builder.appId
    val appName: String? = builder.appName
    val versionName: String? = builder.versionName
    val localeTag: String? = builder.localeTag
    val languageTag: String? = builder.languageTag
    val channel: String? = builder.channel
    val eventLogger: ((String?, JSONObject?) -> Unit)? = builder.eventLogger
    val activityProvider: (() -> Activity?)? = builder.activityProvider
    val dialogHandler: a_2? = builder.dialogHandler
    val region: Region = builder.region
    val userId: String? = builder.userId
    val url: String? get() = dialogHandler?.url()

    @Volatile
    var deviceId: String? = builder.deviceId

    @Volatile
    var installId: String? = null

    enum class Region { REGION_USA_EAST }

    class Builder {
        internal var appId: String? = null
        internal var appName: String? = null
        internal var versionName: String? = null
        internal var localeTag: String? = null
        internal var languageTag: String? = null
        internal var channel: String? = null
        internal var eventLogger: ((String?, JSONObject?) -> Unit)? = null
        internal var sessionId: String? = null
        internal var deviceId: String? = null
        internal var activityProvider: (() -> Activity?)? = null
        internal var dialogHandler: a_2? = null
        internal var region: Region = Region.REGION_USA_EAST
        internal var userId: String? = null

        fun setAppId(value: String?) = apply { appId = value }
        fun setAppName(value: String?) = apply { appName = value }
        fun setVersionName(value: String?) = apply { versionName = value }
        fun setLocaleTag(value: String?) = apply { localeTag = value }
        fun setCurrentLanguageTag(value: String?) = apply { languageTag = value }
        fun setChannel(value: String?) = apply { channel = value }
        fun setEventLogger(value: (String?, JSONObject?) -> Unit) = apply { eventLogger = value }
        fun setSessionId(value: String?) = apply { sessionId = value }
        fun setDeviceId(value: String?) = apply { deviceId = value }
        fun setActivityProvider(value: () -> Activity?) = apply { activityProvider = value }
        fun setDialogHandler(value: a_2) = apply { dialogHandler = value }
        fun setRegion(value: Region) = apply { region = value }
        fun setUserId(value: String?) = apply { userId = value }
        fun build(context: Context) = VerifyErrorCode(this, context)
    }
}
