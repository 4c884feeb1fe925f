// Stand-in for the captcha SDK's config and its builder (captcha is not rebuilt here): keeps what the app sets.
package com.bytedance.bdturing

import android.app.Activity
import android.content.Context
import com.bytedance.bdturing.twiceverify.TwiceVerifyDepend
import org.json.JSONObject

class b_2 private constructor(builder: b_3, val context: Context?) {
    val appId: String? = builder.appId
    val appName: String? = builder.appName
    val versionName: String? = builder.versionName
    val localeTag: String? = builder.localeTag
    val languageTag: String? = builder.languageTag
    val channel: String? = builder.channel
    val eventLogger: ((String?, JSONObject?) -> Unit)? = builder.eventLogger
    val activityProvider: (() -> Activity?)? = builder.activityProvider
    val twiceVerifyDepend: TwiceVerifyDepend? = builder.twiceVerifyDepend
    val region: c_2 = builder.region
    val userId: String? = builder.userId

    @Volatile
    var sessionId: String? = builder.sessionId
        private set

    @Volatile
    var deviceId: String? = builder.deviceId
        private set

    @Volatile
    var challengeCode: Int = 0
        private set

    /** The session id. */
    fun G(value: String?) = apply { sessionId = value }

    /** The device id. */
    fun I(value: String?) = apply { deviceId = value }

    /** The code of the challenge about to start. */
    fun F(value: Int) = apply { challengeCode = value }

    enum class c_2 { REGION_USA_EAST }

    class b_3 {
        internal var appId: String? = null
        internal var appName: String? = null
        internal var versionName: String? = null
        internal var localeTag: String? = null
        internal var languageTag: String? = null
        internal var channel: String? = null
        internal var eventLogger: ((String?, JSONObject?) -> Unit)? = null
        internal var activityProvider: (() -> Activity?)? = null
        internal var twiceVerifyDepend: TwiceVerifyDepend? = null
        internal var sessionId: String? = null
        internal var deviceId: String? = null
        internal var region: c_2 = c_2.REGION_USA_EAST
        internal var userId: String? = null

        fun y(value: String?) = apply { appId = value }
        fun z(value: String?) = apply { appName = value }
        fun A(value: String?) = apply { versionName = value }
        fun I(value: String?) = apply { localeTag = value }
        fun H(value: String?) = apply { languageTag = value }
        fun D(value: String?) = apply { channel = value }
        fun F(value: (String?, JSONObject?) -> Unit) = apply { eventLogger = value }
        fun B(value: () -> Activity?) = apply { activityProvider = value }
        fun K(value: TwiceVerifyDepend?) = apply { twiceVerifyDepend = value }
        fun E(value: String?) = apply { sessionId = value }
        fun G(value: String?) = apply { deviceId = value }
        fun J(value: c_2) = apply { region = value }
        fun L(value: String?) = apply { userId = value }
        fun C(context: Context?) = b_2(this, context)
    }
}
